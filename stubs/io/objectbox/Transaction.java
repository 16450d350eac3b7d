// Stands in for ObjectBox's io.objectbox.Transaction: the in-memory store has one lock, held for
// the whole write, so a transaction carries nothing of its own.
package io.objectbox;

/**
 * Lacks ObjectBox's commit and abort.
 */
public class Transaction {
    Transaction() {
    }
}
