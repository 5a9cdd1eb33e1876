/*
 * Callback given a scan result as an MCommand, returning a boolean outcome.
 */
package com.cydetia.view.other.component.qrcode.listener;

import com.cydetia.mobile.esn.model.command.MCommand;

public interface IProcessScanListener {

	boolean processScanResult(MCommand command);

}
