// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.web;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

public class IpUtil {

    /**
     * The maker's version asks a remote look-up service, which can't be reached here: this
     * stand-in knows no city.
     */
    public static String getCityIdByIp(String ip) {
        return "";
    }

    /**
     * 本机局域网地址，没有时取本机地址
     */
    public static InetAddress getLocalHostLANAddress() throws UnknownHostException {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isSiteLocalAddress()) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            // fall back to the local host below
        }
        return InetAddress.getLocalHost();
    }
}
