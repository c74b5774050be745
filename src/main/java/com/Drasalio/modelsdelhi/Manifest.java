package com.Drasalio.modelsdelhi;

/**
 * Manifest constants.
 */
public final class Manifest {
    /**
     * Permission constants.
     */
    public static final class permission {
        /**
         * The permission to protect your application from receiving messages
         * from other applications.
         */
        public static final String C2D_MESSAGE = "com.Drasalio.modelsdelhi.permission.C2D_MESSAGE";
    }
}
