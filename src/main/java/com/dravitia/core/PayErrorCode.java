package com.dravitia.core;

/**
 * Outcomes of a pay request; the scripts receive each as its ordinal.
 */
public enum PayErrorCode {
    /**
     * Order is part of the bridge: scripts get the ordinal, so new constants go last.
     */
    PAY_SUCCESS,
    DEPENDENCE_APP_NOT_INSTALLED,
    INVALID_PARAMS,
    PAY_RESULT_UNKNOWN
}
