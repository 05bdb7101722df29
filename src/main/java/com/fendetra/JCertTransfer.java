/*
 * Holds one process-wide CRS id in a static field.
 */
package com.fendetra;

/**
 * Certificate transfer settings shared by the toolkit and the transfer manager: the CRS id names
 * the receiving app at the certificate relay.
 */
public class JCertTransfer {
    private static String sCRSID = null;

    public static boolean UST_TRANS_SetCRSID(String crsId) {
        sCRSID = crsId;
        // Stores null too, which clears the id, yet reports false for it.
        return crsId != null;
    }

    public static String UST_TRANS_GetCRSID() {
        return sCRSID;
    }
}
