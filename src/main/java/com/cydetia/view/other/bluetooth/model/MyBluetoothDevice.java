package com.cydetia.view.other.bluetooth.model;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class MyBluetoothDevice implements Serializable {
    private boolean isTransmit;
    private BluetoothDevice mBluetoothDevice;
	private static final long serialVersionUID = 8541962090778679116L;
	public boolean isTransmit() {
		return isTransmit;
	}
	public BluetoothDevice getmBluetoothDevice() {
		return mBluetoothDevice;
	}
	public void setTransmit(boolean isTransmit) {
		this.isTransmit = isTransmit;
	}
	public void setmBluetoothDevice(BluetoothDevice mBluetoothDevice) {
		this.mBluetoothDevice = mBluetoothDevice;
	}
	
    
}
