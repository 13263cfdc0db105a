package net.garnovan.android.crazingmath.communication;

/**
 * A phone as one transport sees it. Types: 1 Bluetooth, 2 Wi-Fi Direct, 3 LAN, 4 WAN.
 */
public class BaseDevice {
    private final int mType;
    private final String mName;
    private final String mAddress;

    public BaseDevice(int type, String name, String address) {
        mType = type;
        mName = name;
        mAddress = address;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }
}
