/*
 * Immutable holder for one log event read from a parcel: a PayloadHeader, the raw payload bytes,
 * and the test codes, package names, experiment ids and tokens that travel with it. The
 * constructor stores every array reference as given without copying, so a caller who later changes
 * an array also changes what this object holds.
 */
package unnamed;

import com.google.android.gms.phenotype.ExperimentTokens;

/** Clearcut log event parcel (LogEventParcelable) read by PayloadCreator. */
public final class PayloadMessage {
    public final PayloadHeader header;
    public final byte[] payload;
    public final int[] testCodes;
    public final String[] mendelPackages;
    public final int[] experimentIds;
    public final byte[][] experimentTokens;
    public final boolean addPhenotypeExperimentTokens;
    public final ExperimentTokens[] experimentTokensParcelables;

    public PayloadMessage(PayloadHeader header, byte[] payload, int[] testCodes, String[] mendelPackages, int[] experimentIds,
            byte[][] experimentTokens, boolean addPhenotypeExperimentTokens, ExperimentTokens[] experimentTokensParcelables) {
        this.header = header;
        this.payload = payload;
        this.testCodes = testCodes;
        this.mendelPackages = mendelPackages;
        this.experimentIds = experimentIds;
        this.experimentTokens = experimentTokens;
        this.addPhenotypeExperimentTokens = addPhenotypeExperimentTokens;
        this.experimentTokensParcelables = experimentTokensParcelables;
    }
}
