package com.hcl.voltmx.middleware.api;

import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

/**
 * Interface providing means to execute block of code in DB Transaction. The transaction
 * if already available can be used further or a new one could be created and used.
 * 
 *
 */
public interface DatabaseTransactionManager {

    /**
     * Execute given lambda function's body in Transaction. If transaction
     * already exists on underlying executing thread, it can be reused OR it
     * depends upon implementation, of new transaction.
     * @param jfunc
     * @return value of type T returned by passed lambda function.
     */
    <T> T executeInTransaction(TransactionExecutor<T> jfunc) throws MobileFabricRuntimeException;

}
