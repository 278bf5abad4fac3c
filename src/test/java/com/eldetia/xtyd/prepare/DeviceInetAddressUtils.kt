package com.eldetia.xtyd.prepare

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.InetAddress

/**
 * As on a device, only an address literal counts as numeric. Robolectric's own shadow resolves any name, so the
 * OSS client would take the "localhost" endpoint for an IP and leave its Host header unset.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
class DeviceInetAddressUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun parseNumericAddressNoThrow(address: String): InetAddress? =
            if (address.matches(Regex("[0-9.]+|.*:.*"))) InetAddress.getByName(address) else null
    }
}
