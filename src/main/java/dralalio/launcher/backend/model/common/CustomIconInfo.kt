/*
 * Encodes and decodes one custom icon choice with a serializer written out by hand. The companion
 * hands out the private Serializer object. Its descriptor fixes five element indices: 0
 * packageName, 1 appLabel, 2 iconPack, 3 iconName and 4 launcherIconPack. Both serialize and
 * deserialize address elements only by those indices, so the descriptor, the encode calls, the
 * when branches and the constructor's argument order must change together.
 */
package dralalio.launcher.backend.model.common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * One custom icon a user picked, as sent to the custom-icons service: the app (package and
 * label), the icon pack and icon it came from, and the launcher icon pack applied at the time.
 */
class CustomIconInfo(
  val packageName: String,
  val appLabel: String,
  val iconPack: String?,
  val iconName: String,
  val launcherIconPack: String?
) {
  companion object {
    fun serializer(): KSerializer<CustomIconInfo> = Serializer
  }

  private object Serializer : KSerializer<CustomIconInfo> {
    /**
     * The serial name and the element order declared here are what formats see; the position of
     * each element() call is its index.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
      "dralalio.launcher.backend.model.common.CustomIconInfo"
    ) {
      element<String>("packageName")
      element<String>("appLabel")
      element<String?>("iconPack")
      element<String>("iconName")
      element<String?>("launcherIconPack")
    }

    override fun serialize(encoder: Encoder, value: CustomIconInfo) = encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.packageName)
      encodeStringElement(descriptor, 1, value.appLabel)
      // The two nullable elements go through the nullable String serializer, so a null is written
      // as a null value; encodeStringElement accepts no null.
      encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.iconPack)
      encodeStringElement(descriptor, 3, value.iconName)
      encodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, value.launcherIconPack)
    }

    override fun deserialize(decoder: Decoder): CustomIconInfo = decoder.decodeStructure(descriptor) {
      // Slots are filled by element index, so input may list the fields in any order; a nullable
      // field absent from the input stays null.
      val values = arrayOfNulls<String>(5)
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          // Only indices 2 and 4 may hold null, matching the String? elements of the descriptor.
          2, 4 -> values[index] = decodeNullableSerializableElement(descriptor, index, String.serializer().nullable)
          else -> values[index] = decodeStringElement(descriptor, index)
        }
      }
      // A required field absent from the input leaves its slot null, and the !! throws a
      // NullPointerException while the object is built.
      CustomIconInfo(values[0]!!, values[1]!!, values[2], values[3]!!, values[4])
    }
  }
}
