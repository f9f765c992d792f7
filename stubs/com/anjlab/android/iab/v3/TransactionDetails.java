// Stand-in for the anjlab in-app billing library, which no registry here serves; no store is here.
package com.anjlab.android.iab.v3;

/**
 * The details of a purchase.
 */
public class TransactionDetails {
}
