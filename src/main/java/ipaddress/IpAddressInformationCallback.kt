package ipaddress

import com.v3d.android.library.core.provider.ProviderMarker

interface IpAddressInformationCallback : ProviderMarker {
    fun onIpAddressesChanged(previousIpAddresses: List<IpAddressInformation>, currentIpAddresses: List<IpAddressInformation>)
}
