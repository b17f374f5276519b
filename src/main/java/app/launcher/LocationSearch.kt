/*
 * Resolves a weather location and opens the address dialog, either by reverse geocoding a known
 * GeoPoint or by looking up the typed query with the platform Geocoder. Both lookups run on
 * Dispatchers.IO. For a query, an error message is set on the edit text, and the dialog opens only
 * when a usable address was found.
 */
package app.launcher

import android.location.Address
import android.location.Geocoder
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LocationSearch(
    private val binding: LocationBinding,
    private val location: GeoPoint?,
    private val query: String,
) {
    suspend operator fun invoke() {
        val repository = binding.owner.owner.repository
        val reference = binding.owner.owner.reference

        // A known point skips the query and always opens the dialog with whatever reverseGeocode
        // returned.
        if (location != null) {
            val address = withContext(Dispatchers.IO) {
                WeatherRepository.reverseGeocode(repository, location.latitude, location.longitude)
            }
            val dependencies = repository.dependencies
            val callback = AddressDialogCallback(repository, address, location, reference)
            DialogManager.showAddressDialog(dependencies.dialogManager, false, false, callback)
        } else {
            // Null here means the lookup threw, while an empty list means it ran but nothing
            // usable came back.
            val addresses: List<Address>? = withContext(Dispatchers.IO) {
                try {
                    @Suppress("DEPRECATION")
                    val geocoder = Geocoder(repository.dependencies.context, Locale.getDefault())
                    // A missing result is handled like any other geocoder failure
                    geocoder.getFromLocationName(query, 3)!!.filter {
                        // Only matches with coordinates and a non-empty best locality are kept, so
                        // the dialog never gets an address without a point or name.
                        it.hasLatitude() && it.hasLongitude() && ErrorLogger.getBestLocality(it).isNullOrEmpty() == false
                    }
                } catch (exception: Exception) {
                    exception.log()
                    null
                }
            }
            // Branch order matters: an empty query reports no results even if the lookup failed,
            // and a failure is blamed on the network only when a Geocoder backend is present.
            binding.editText.error = when {
                query.isEmpty() -> binding.host.host.getText(R.string.dialog_weather_location_no_results)
                addresses == null -> when {
                    !Geocoder.isPresent() -> binding.host.host.getText(R.string.error_unknown)
                    else -> binding.host.host.getText(R.string.error_no_network)
                }
                addresses.isEmpty() -> binding.host.host.getText(R.string.dialog_weather_location_no_results)
                else -> null
            }
            // Only the first surviving match is used. For example, if three results come back and
            // one lacks a locality, two remain and the first of them opens the dialog.
            if (addresses?.isNotEmpty() == true) {
                val address = addresses.first()
                val point = GeoPoint(address.latitude.toFloat(), address.longitude.toFloat())
                val dependencies = repository.dependencies
                val callback = AddressDialogCallback(repository, address, point, reference)
                DialogManager.showAddressDialog(dependencies.dialogManager, false, false, callback)
            }
        }
    }
}
