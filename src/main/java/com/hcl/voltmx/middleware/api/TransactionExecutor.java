/*
 * Block of work, such as a lambda, that DatabaseTransactionManager runs inside a transaction.
 */
package com.hcl.voltmx.middleware.api;

@FunctionalInterface
public interface TransactionExecutor<T>{
	T executeInTransaction();
}
