package com.ralnevex.insurance.customer;

/**
 * Told which share target the user picked on a share board.
 */
public interface ShareListener {

    void onShareClick(ShareDialogBase.ShareItem item);
}
