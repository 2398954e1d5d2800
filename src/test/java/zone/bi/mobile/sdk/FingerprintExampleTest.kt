package zone.bi.mobile.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import spay.payment.Sm
import zone.bi.mobile.fingerprint.api.Parameter
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * Example and test: a host app creates a fingerprint session, which collects the device's signals
 * (Robolectric's device, set up here as a phone would be) and prints the fingerprint's parameters.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintExampleTest {
    @Test
    fun sessionCollectsTheDeviceSignals() {
        val app = RuntimeEnvironment.getApplication()
        // These permissions are granted so that the SDK may read the phone state and cell info set
        // up below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-G991B")
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(12345).build()).build()))
        shadowOf(telephony).setServiceState(ServiceState().apply { state = ServiceState.STATE_IN_SERVICE })
        val wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
            0, true, NetworkInfo.State.CONNECTED)
        // newInstance leaves the type name unset, so it is set by reflection; the "v" check below
        // expects WIFI.
        ReflectionHelpers.setField(wifiNetwork, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifiNetwork)
        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_IN_CALL
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.anydesk.anydeskandroid"
            // The package is installed five hours before now, matching the 5 expected in the "g"
            // check; the two packages not installed are expected as -1.
            firstInstallTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5)
        })

        // allOf requests every parameter, so the map holds all the keys checked below.
        val session = SdkFactory(app, Sm(), SdkConfig(EnumSet.allOf(Parameter::class.java))).createSession()
        val fingerprint = session.collect()
        fingerprint.toSortedMap().forEach { (name, value) -> println("fingerprint: $name = $value") }

        // The manufacturer is set in lower case above; the fingerprint is expected with a capital
        // first letter.
        assertEquals("Samsung", fingerprint["AgentBrand"])
        // Both expect API level 35, the level this test runs under; running under another SDK
        // level changes these values.
        assertEquals("35", fingerprint["DeviceSystemVersion"])
        assertEquals("35", fingerprint["SupportedAPILevel"])
        assertEquals("12345", fingerprint["CellTowerId"])
        assertEquals(mapOf("state" to 2, "direction" to 1, "type" to "cell", "duration" to 0L, "answered" to true),
            fingerprint["PhoneLastCall"])
        assertEquals(mapOf("Default" to mapOf("TeamViewer" to -1, "AnyDesk" to 5, "com.rsupport.mvagent" to -1)),
            fingerprint["g"])
        // The expected values are read from the same WifiManager, so they match what Robolectric
        // reports; the quotes around the SSID are removed.
        val wifi = app.getSystemService(WifiManager::class.java).connectionInfo
        assertEquals(mapOf("w" to "WIFI",
            "x" to wifi.rssi, "y" to ServiceState.STATE_IN_SERVICE, "SSID" to wifi.ssid.replace("\"", "")),
            fingerprint["v"])
        // the app set ID is generated once and kept for the next sessions
        val next = SdkFactory(app, Sm(), SdkConfig(EnumSet.of(Parameter.AppSetIdScopeApp))).createSession().collect()
        assertEquals(fingerprint["AppSetIdScopeApp"], next["AppSetIdScopeApp"])
    }
}
