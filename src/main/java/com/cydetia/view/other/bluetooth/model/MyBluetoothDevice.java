/*
 * Pairs a transmit flag with an Android BluetoothDevice and can be serialized. Custom writeObject
 * stores only the device's address, and readObject rebuilds the device from the default adapter.
 * After reading, the device is null if none was set or if no adapter exists.
 */
package com.cydetia.view.other.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyBluetoothDevice implements Serializable {
    private boolean isTransmit;
    /**
     * transient stops default serialization from writing the device; writeObject adds its address
     * instead.
     */
    private transient BluetoothDevice mBluetoothDevice;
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
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// Written after the default fields and read back in the same order; null is written when
		// no device is set.
		out.writeObject(mBluetoothDevice != null ? mBluetoothDevice.getAddress() : null);
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String address = (String) in.readObject();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		mBluetoothDevice = (address != null && adapter != null) ? adapter.getRemoteDevice(address) : null;
	}
	
    
}
