package com.melvitix.upay.api.response;

/**
 * ClassName: Result.
 * Description: result of transaction.
 *
 */
public enum Result {
    /**
     * HANDING means the transaction is still in progress and has no final outcome yet.
     */
    SUCCESS, TIMEOUT, FAILURE, HANDING
}
