package com.melvitix.upay.api.response;

import java.io.Serializable;

/**
 * ClassName: Response.
 * Description: response of a transaction.
 *
 */
public interface Response extends Serializable {

    /**
     * Result state of the transaction: [success, timeout, failure, handing]
     */
    boolean isSuccess();

    /**
     * Each of these four predicates corresponds to one value of Result; an implementation is
     * expected to return true from exactly one of them.
     */
    boolean isTimeout();

    boolean isFailure();

    boolean isHanding();

    String getRespCode();

    String getRespMessage();

}
