package app.core.driver.util;

import app.update.RecordErrorIcons;

/** The contract status icons, as the contract list shows them (RecordErrorIcons). */
public final class ContractStatus {
    /**
     * Stateless; the status-to-icon mapping lives in RecordErrorIcons.
     */
    public static final ContractStatus INSTANCE = new ContractStatus();

    public int iconForStatus(String status) {
        // Unknown statuses get whatever RecordErrorIcons returns for them.
        return RecordErrorIcons.Companion.iconForStatus(status);
    }
}
