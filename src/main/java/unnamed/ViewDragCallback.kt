/*
 * Declares abstract hooks for view drag events and font loading, with concrete alpha accessors
 * that prefer transition alpha and fall back to View.alpha, plus a companion of static helpers.
 * The helpers upload a file's AES key and guest list as authenticated JSON, and sign and verify
 * JSON with RSA-PSS so that addSignature's output is what verifySignature accepts. Others compute
 * RecyclerView scroll extent, offset and range, resolve colors, dimensions and drawables from
 * typed arrays, and parse share permissions from XML. The alpha accessors share
 * sUseTransitionAlpha, one companion flag for every instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import cyd.boskoop.models.Contact
import cyd.boskoop.auth.LockystarRequestAuthenticator
import cyd.goldenrequestor.exceptions.AccountCertificationRequiredException
import digit.apimanagement.entity.NextcloudAccess
import digit.apimanagement.entity.NextcloudPermissionEntity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.lang.reflect.Field
import java.security.KeyPair
import java.security.PublicKey
import java.util.UUID
import java.util.stream.Collectors
import javax.inject.Provider
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.engines.RSABlindedEngine
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.crypto.signers.PSSSigner
import org.bouncycastle.crypto.util.PrivateKeyFactory
import org.bouncycastle.crypto.util.PublicKeyFactory
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Callback class used to communicate events and listen to actions.
 */
abstract class ViewDragCallback {

    abstract fun onViewPositionChanged(
        changedView: View, left: Int, top: Int)

    /**
     * Optional hook whose default does nothing, unlike the abstract hooks that every subclass must
     * implement.
     */
    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    abstract fun onViewReleased(releasedChild: View,
                                xvel: Float, yvel: Float)

    abstract fun onViewDragStateChanged(state: Int)
    abstract fun onEdgeTouched(edgeFlags: Int)

    /**
     * Sets the view's alpha, using transition alpha while it is available.
     * @param view the view to update
     * @see .getViewAlpha
     */
    open fun setViewAlpha(view: View, alpha: Float) {
        // Where the runtime lacks View.setTransitionAlpha, a NoSuchMethodError clears the
        // companion flag. After that, every later call, on any instance and from either alpha
        // method, goes straight to View.alpha.
        if (sUseTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha)
                return
            } catch (e: NoSuchMethodError) {
                // We'll just use the wider supported method below
                sUseTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Get the view's alpha value either using transition alpha or actual alpha
     * @param view The view whose alpha property to retrieve
     * @see .setViewAlpha
     */
    open fun getViewAlpha(view: View): Float {
        // Shares the flag with setViewAlpha, so a failure in either one makes both use the plain
        // alpha property.
        if (sUseTransitionAlpha) {
            try {
                return view.getTransitionAlpha()
            } catch (e: NoSuchMethodError) {
                // We'll just use the wider supported method below
                sUseTransitionAlpha = false
            }
        }
        return view.alpha
    }

    abstract fun tryCaptureView(view: View, pointerId: Int): Boolean
    abstract fun onFontLoaded(typeface: Typeface?)

    abstract fun clampViewPositionVertical(child: View,
                                           top: Int): Int

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    /**
     * Both defaults return 0; subclasses override them to report a real drag range or edge size.
     */
    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }
    open fun getEdgeSize(): Int {
        return 0
    }

    /**
     * Posts [onViewDragStateChanged] to the main thread.
     */
    open fun postStateChanged(state: Int) {
        // A new main-looper Handler is made per call and the callback is posted to it, so the
        // callback runs on a later loop pass even when this is called from the main thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post { onViewDragStateChanged(state) }
    }

    companion object {
        @JvmField
        var sTransitionAlphaField: Field? = null

        @JvmField
        var sTransitionAlphaFailed = false

        const val NO_FLAGS = 0

        /**
         * Cleared once transition alpha turns out to be unavailable.
         */
        @JvmField
        var sUseTransitionAlpha = true

        const val NO_OFFSET = 0

        /**
         * Keeps only entries whose first value is non-blank and pairs each with one UUID shared by
         * the whole call. For example, [("a.pdf", x), null, ("  ", y)] becomes [("a.pdf", id)].
         * Null or empty input comes back as the same array.
         */
        @JvmStatic
        fun withRandomFileId(files: Array<StringPair?>?): Array<StringPair?>? {
            if (files == null || files.isEmpty()) {
                return files
            }

            val fileId = UUID.randomUUID().toString()
            val updatedFiles = mutableListOf<StringPair?>()

            for (file in files) {
                if (file != null) {
                    val fileName = file.first
                    // trim with it <= ' ' strips spaces and control characters, so a name made
                    // only of whitespace is dropped along with a null one.
                    if (fileName != null && fileName.trim { it <= ' ' }.isNotEmpty()) {
                        updatedFiles.add(StringPair(file.first, fileId))
                    }
                }
            }

            return updatedFiles.toTypedArray()
        }

        /**
         * Uploads the Base64 AES key, file id, filename and guest map as one JSON POST to the
         * file-key list endpoint, giving every guest the same allowDownload value.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun saveFileKeys(
            injector: Provider<*>,
            files: Array<StringPair?>?,
            aesKey: ByteArray?,
            filename: String?,
            allowDownload: Boolean
        ) {
            // Null or empty files, or a null key, end the call silently without network access.
            if (files == null || files.isEmpty() || aesKey == null) return

            val aesKeyString = Base64.encodeToString(aesKey, Base64.NO_WRAP)
            val guestList = HashMap<String, Boolean>()
            var fileId: String? = null

            // Only entries with both values count. The first value is the guest email, the first
            // non-null second value becomes fileId, and later ids are ignored. A repeated email
            // keeps a single map entry.
            for (file in files) {
                if (file != null) {
                    val email = file.first
                    if (email != null) {
                        val id = file.second
                        if (id != null) {
                            if (fileId == null) fileId = id
                            guestList[email] = allowDownload
                        }
                    }
                }
            }

            // No request is made when no entry qualified.
            if (guestList.isNotEmpty() && fileId != null) {
                // The provided object is cast to CertificateApiClient and its authenticator to the
                // expected authenticator type; either cast throws ClassCastException for any other
                // type.
                val api = injector.get() as AccountKey
                HashMap<Any?, Any?>()
                val requestBody = HashMap<String, Any?>()
                val client = api as CertificateApiClient
                val authenticator = client.authenticator as LockystarRequestAuthenticator
                val paygate = authenticator.userManager
                val userProfil = paygate.userProfil
                // The account must hold a certificate; otherwise
                // AccountCertificationRequiredException is thrown before anything is sent.
                if (userProfil == null || !userProfil.hasCertificate()) {
                    throw AccountCertificationRequiredException()
                }

                requestBody["aesKey"] = aesKeyString
                requestBody["fileId"] = fileId
                requestBody["filename"] = filename
                requestBody["guestList"] = guestList

                val jsonBody = Gson().toJson(requestBody)
                val connector = client.connector
                val urlString = client.baseUrl + "file-key/list/"
                // Authentication is applied and output enabled before the body stream is opened
                // and written; keep this order.
                val connection = (connector as HttpHelper).requestJson("POST", urlString)
                authenticator.authenticate(connection)
                connection.doOutput = true

                try {
                    val outputStream = connection.outputStream
                    outputStream.use { it.write(jsonBody.toByteArray(Charsets.UTF_8)) }

                    // Any status of 400 or above becomes an Exception carrying the code and error
                    // body. Lower codes, redirects included, are logged as success.
                    val responseCode = connection.responseCode
                    if (responseCode >= 400) {
                        val errorBody = CertificateApiClient.readResponseBody(connection)
                        throw Exception(String.format("Error saving file keys (%d): %s", responseCode, errorBody))
                    }
                    Log.i("k80", String.format("Saved remote file keys for %d guest(s) with response %d", guestList.size, responseCode))
                } finally {
                    connection.disconnect()
                }
            }
        }

        /**
         * Returns the 32-byte SHA-256 of the whole array; an empty array is valid input.
         */
        @JvmStatic
        fun sha256(data: ByteArray): ByteArray {
            val digest = SHA256Digest()
            digest.update(data, 0, data.size)
            val sum = ByteArray(digest.digestSize)
            digest.doFinal(sum, 0)
            return sum
        }

        @JvmStatic
        @Throws(InvalidCipherTextException::class)
        fun addSignature(obj: JsonObject, creatorKeyPair: KeyPair) {
            // Signs the canonical form of obj as it stands, so obj must not already hold "sig".
            // verifySignature removes "sig" before canonicalizing, so a prior one would make the
            // two messages differ. Any existing "sig" member is replaced.
            val message = CanonicalJson.canonicalize(obj)
            // RSA-PSS with SHA-256 and a 32-byte salt; verifySignature uses the same settings.
            val signer = PSSSigner(RSABlindedEngine(), SHA256Digest(), 32) // Use RSABlindedEngine

            val privateKeySpec =
                PrivateKeyFactory.createKey(creatorKeyPair.private.encoded)
            // The private key is re-parsed from its encoding and paired with
            // HybridKeyWrapper.secureRandom, which supplies the PSS salt and the engine's
            // blinding.
            val parametersWithRandom = ParametersWithRandom(privateKeySpec, HybridKeyWrapper.secureRandom)

            signer.init(true, parametersWithRandom)
            signer.update(message, 0, message.size)
            val signature = signer.generateSignature()

            val sigMap = JsonObject()
            // The signature is stored as obj.sig.classic, encoded with ByteEncoder.encode and read
            // back with ByteEncoder.decode.
            sigMap.addProperty("classic", ByteEncoder.encode(signature))
            obj.add("sig", sigMap)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStream(stream: InputStream): String {
            // Lines are joined with no separator because readLine drops terminators, so "a\nb"
            // gives "ab". The reader uses the default charset, and the stream is left open for the
            // caller.
            val reader = BufferedReader(InputStreamReader(stream))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            return sb.toString()
        }

        @JvmStatic
        fun trimSlashes(input: String?): String? {
            // Strips every leading and trailing slash but keeps inner ones: "//a/b/" becomes
            // "a/b", "///" becomes empty, and null stays null.
            return input?.replace("/+$".toRegex(), "")?.replace("^/+".toRegex(), "")
        }

        @JvmStatic
        fun verifySignature(obj: JsonObject, creatorKey: PublicKey): Boolean {
            // A missing or mistyped "sig" or "sig.classic" yields false without touching the key.
            val sigMap = obj.get("sig")
            if (sigMap == null || !sigMap.isJsonObject) return false

            val sigMapObj = sigMap.asJsonObject
            val sigEl = sigMapObj.get("classic")
            if (sigEl == null || !sigEl.isJsonPrimitive || !sigEl.asJsonPrimitive.isString) {
                return false
            }

            // Works on a deep copy so the caller's object keeps its signature. Removing all of
            // "sig" rebuilds the message that addSignature signed.
            val objCopy = obj.deepCopy()
            objCopy.remove("sig")

            return try {
                val message = CanonicalJson.canonicalize(objCopy)
                val signature = ByteEncoder.decode(sigEl.asString)

                val signer = PSSSigner(RSABlindedEngine(), SHA256Digest(), 32)

                val publicKeySpec = PublicKeyFactory.createKey(creatorKey.encoded)
                signer.init(false, publicKeySpec)
                signer.update(message, 0, message.size)

                // IOException from key parsing and any RuntimeException yield false instead of
                // propagating.
                signer.verifySignature(signature)
            } catch (e: IOException) {
                false
            } catch (e: RuntimeException) {
                false
            }
        }

        @JvmStatic
        fun requireBinding(binding: Any?, clazz: Class<*>) {
            // Only null is rejected, and the failure is reported with the class's canonical name.
            if (binding == null) {
                ErrorReporter.failMissing(clazz.canonicalName, " must be set")
            }
        }

        @JvmStatic
        fun checkProvided(t: Any?) {
            if (t == null) {
                ErrorReporter.fail("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * Returns the scroll extent between [firstView] and [lastView]: their adapter position span,
         * or, when [fromEnd] is set, their pixel span capped at the orientation's total size.
         */
        @JvmStatic
        fun computeScrollExtent(
            layoutManager: RecyclerView.State,
            orientation: OrientationHelper,
            firstView: View?,
            lastView: View?,
            helper: RecyclerView.LayoutManager,
            fromEnd: Boolean
        ): Int {
            // Empty layouts or missing views give 0. The item branch counts positions inclusively,
            // so positions 3 and 7 give 5. The pixel branch takes lastView's decorated end minus
            // firstView's decorated start, capped at the total space: end 120, start -30 and total
            // 100 give 100.
            if (helper.getChildCount() == 0 || layoutManager.getItemCount() == 0 || firstView == null || lastView == null) return 0
            return if (!fromEnd){
                abs(helper.getPosition(firstView) - helper.getPosition(lastView)) + 1
            }
            else{
                val startBoundary = orientation.getDecoratedEnd(lastView)
                val endBoundary =  orientation.getDecoratedStart(firstView)
                val extent = startBoundary - endBoundary

                min(orientation.getTotalSpace(), extent)
            }
        }

        /**
         * Returns the scroll offset: the number of items before [firstView] (or after [lastView]
         * when [fromEnd] is set), scaled to pixels when [canScrollLeft] is set.
         */
        @JvmStatic
        fun computeScrollOffset(
            layoutManager: RecyclerView.State,
            orientation: OrientationHelper,
            firstView: View?,
            lastView: View?,
            helper: RecyclerView.LayoutManager,
            canScrollLeft: Boolean,
            fromEnd: Boolean
        ): Int {
            if (helper.getChildCount() == 0 || layoutManager.getItemCount() == 0 || firstView == null || lastView == null) return 0
            // Positions are ordered with min and max, so the item counts do not depend on which
            // view is passed first.
            val startSnppedHolderPosition = min(helper.getPosition(firstView), helper.getPosition(lastView))
            val endSnppedHolderPosition = max(helper.getPosition(firstView), helper.getPosition(lastView))

            // Counts the items after the later view: 20 items with views at 5 and 9 leave 10.
            // fromEnd picks this count, otherwise the 5 items before the earlier view are used,
            // both floored at 0.
            val latestHolderPosition = layoutManager.getItemCount() - endSnppedHolderPosition - 1
            val startSnppedHolderPosition_ = startSnppedHolderPosition
            val startSnapPixel = if (fromEnd) max(0, latestHolderPosition) else max(0, startSnppedHolderPosition_)
            // Without canScrollLeft the result stays an item count.
            if (!canScrollLeft) return startSnapPixel

            val startBoundary = orientation.getDecoratedEnd(lastView)
            val endBoundary =  orientation.getDecoratedStart(firstView)
            val diff = startBoundary - endBoundary
            val extent = abs(helper.getPosition(firstView) - helper.getPosition(lastView)) + 1
            // Average pixels per visible item: a span of 400 over 5 items is 80, so 5 items before
            // become 400.
            val fraction = abs(diff).toFloat() / extent

            val offsetPixel = startSnapPixel * fraction

            // Adds how far firstView's decorated start lies before the padded start: padding 0 and
            // a start of -30 add 30, giving 430 in the example.
            val paddingStart = orientation.getStartAfterPadding() - endBoundary
            return (offsetPixel+paddingStart).roundToInt()

        }

        /**
         * Returns the scroll range: the item count, scaled to pixels when [fromEnd] is set.
         */
        @JvmStatic
        fun computeScrollRange(
            layoutManager: RecyclerView.State,
            orientation: OrientationHelper,
            firstView: View?,
            lastView: View?,
            helper: RecyclerView.LayoutManager,
            fromEnd: Boolean
        ): Int {
            if (helper.getChildCount() == 0 || layoutManager.getItemCount() == 0 || firstView == null || lastView == null) return 0
            val startBoundary = orientation.getDecoratedEnd(lastView)
            val endBoundary =  orientation.getDecoratedStart(firstView)
            val diff = startBoundary - endBoundary
            val extent = abs(helper.getPosition(firstView) - helper.getPosition(lastView)) + 1
            // Without fromEnd the range is the item count; with it, the count times the average
            // item size, truncated, so 20 items at 400 pixels over 5 give 1600.
            return if(!fromEnd) layoutManager.getItemCount()
            else {
                val diffInExtent = diff.toFloat() / extent
                val orientedExtent = layoutManager.getItemCount() * diffInExtent
                orientedExtent.toInt()
            }
        }

        @JvmStatic
        fun resolveComplexColorStateList(context: Context, result: TintTypedArray, index: Int): ColorStateList? {
            // AppCompatResources loads the referenced resource first. A missing value, a
            // non-reference value whose id is 0, or a null load falls back to the TintTypedArray's
            // own getColorStateList.
            val array = result.wrappedTypeArray
            if (array.hasValue(index)) {
                val value = array.getResourceId(index, 0)
                if (value != 0) {
                    val attrColorStateList = AppCompatResources.getColorStateList(context, value)
                    if (attrColorStateList != null) {
                        return attrColorStateList
                    }
                }
            }

            return result.getColorStateList(index)
        }

        @JvmStatic
        fun resolveColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            // Same order as resolveComplexColorStateList, reading a plain TypedArray.
            if (array.hasValue(index)) {
                val value = array.getResourceId(index, 0)
                if (value != 0) {
                    val attrColorStateList = AppCompatResources.getColorStateList(context, value)
                    if (attrColorStateList != null) {
                        return attrColorStateList
                    }
                }
            }

            return array.getColorStateList(index)
        }

        /**
         * Resolves a dimension pixel size, following a theme attribute reference
         * ([TypedValue.TYPE_ATTRIBUTE]) if the value is one.
         */
        @JvmStatic
        fun resolveDimensionPixelSize(
            context: Context, array: TypedArray, index: Int, defaultValue: Int
        ): Int {
            val value = TypedValue()
            // For a theme attribute reference, value.data holds the attribute id, resolved against
            // the context's theme with defaultValue when the theme lacks it, and the temporary
            // array is recycled. Otherwise, including when no value is present, the array's own
            // dimension or defaultValue is returned.
            return if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val styleAttrs = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimen = styleAttrs.getDimensionPixelSize(0, defaultValue)
                styleAttrs.recycle()
                dimen
            } else {
                array.getDimensionPixelSize(index, defaultValue)
            }
        }

        @JvmStatic
        fun resolveDrawable(context: Context, typedArray: TypedArray, i: Int): Drawable? {
            // Check if we have resources ids we can resolve for rasters, animated vectors.
            if (typedArray.hasValue(i)) {
                // A resource id of 0 means the value is not a reference, so AppCompat loading is
                // skipped.
                val resourceId = typedArray.getResourceId(i, 0)
                if (resourceId != 0) {
                    val drawable = AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }

            // Otherwise we'll just fall-through to the standard style retrieval
            return typedArray.getDrawable(i)
        }

        @JvmStatic
        fun filterNonNull(collection: Collection<Any?>): List<*> {
            // Returns a new list without nulls, keeping the original order.
            return collection.stream().filter { it != null }
                .collect(Collectors.toList())
        }

        @JvmStatic
        fun filterByFlag(collection: Collection<Any?>): List<*> {
            // Each element is cast to Boolean: [true, false, true] gives [true, true], while a
            // null or non-Boolean element throws.
            return collection.stream().filter { item: Any? -> (item as Boolean) }
                .collect(Collectors.toList())
        }

        /**
         * Test whether `parser` has the `attrName` attribute
         */
        @JvmStatic
        fun hasAndroidAttribute(parser: XmlPullParser, attrName: String): Boolean {
            // Only the android-namespace attribute counts, and an empty value still returns true
            // since only null is tested.
            return parser.getAttributeValue(
                /* namespace= */ "http://schemas.android.com/apk/res/android",  /* attribute= */
                attrName
            ) != null
        }

        @JvmStatic
        fun hasPublicKey(contact: Contact?): Boolean {
            // False for a null contact and for a null or empty public key.
            if (contact == null) return false
            val publicKey = contact.publicKey
            return publicKey != null && !publicKey.isEmpty()
        }

        @JvmStatic
        fun buildRecipientList(
            externalPublicKeys: Collection<Any?>?,
            publicKey: PublicKey?,
            recipientPublicKeyBase64: String?
        ): ArrayList<EncryptionOption> {
            val recipients = ArrayList<EncryptionOption>()

            // The caller's own key, if any, comes first, paired with its Base64 string, which may
            // be null.
            if (publicKey != null) recipients.add(EncryptionOption(publicKey, recipientPublicKeyBase64))
            if (externalPublicKeys != null) {
                // Contacts without a usable public key, nulls included, are skipped. The rest
                // become options through RecipientListPreparer.forPublicKey in collection order,
                // and a non-Contact element throws ClassCastException.
                @Suppress("UNCHECKED_CAST")
                recipients.addAll(
                    externalPublicKeys.stream()
                        .filter { contact: Any? -> hasPublicKey((contact as Contact?)) }
                        .map { contact: Any? ->
                            RecipientListPreparer.forPublicKey(
                                contact as Contact?
                            )
                        }
                        .collect(Collectors.toList()) as List<EncryptionOption>)
            }
            return recipients
        }

        @JvmStatic
        fun isLargeFontScale(context: Context?): Boolean {
            // The 1.3 threshold is inclusive, and a null context throws NullPointerException.
            return context!!.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be set on the event: event bits 0110 match 0010 but not
            // 0011.
            return (event.source and source) == source
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parsePermissions(xml: String, token: String):  ArrayList<NextcloudPermissionEntity>?{
            // The token is parsed first; its server is needed only for owner and share_with text.
            val nextcloudToken =BaseSettings.parseToken(token)
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            parser.setInput(StringReader(xml))
            var eventType = parser.eventType
            var currentPermission: NextcloudPermissionEntity? =null
            var lastName: String? = null

            val permissions = ArrayList<NextcloudPermissionEntity>()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    println("start doc")
                } else if (eventType == XmlPullParser.START_TAG) {

                    // Each element start creates a new entity and adds it at once, so fields set
                    // later show up in the returned list.
                    if ("element" == parser.name) {
                        currentPermission = NextcloudPermissionEntity()
                        permissions.add(currentPermission)
                    }
                    lastName = parser.name

                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("element" == parser.name) {
                        currentPermission = null

                    }
                    println("End tag " + parser.name)
                    // Clearing lastName on every end tag means whitespace between tags, and any
                    // text after a closing tag, is ignored.
                    lastName = null

                } else if (eventType == XmlPullParser.TEXT) {
                    if (lastName != null) {
                        // Field tags must sit inside an element, and the token must parse when
                        // owner or share_with appear, or the !! throws. Owner and email get the
                        // server and "@@@" as a prefix.
                        when (lastName) {
                            "id" -> currentPermission!!.setId(parser.text)
                            "uid_owner" -> currentPermission!!.setOwner(nextcloudToken!!.server + "@@@" +parser.text)
                            "share_with" -> currentPermission!!.setEmailAddress(nextcloudToken!!.server + "@@@" +parser.text)
                            "path" -> currentPermission!!.setNCPath(parser.text)
                            "permissions" -> {
                                // A non-numeric value throws NumberFormatException. Update or
                                // create bits give "write", otherwise the read bit gives "read",
                                // otherwise "none", so write wins over read.
                                val perm = parser.text.toInt()

                                currentPermission!!.setRole(
                                    if (((perm and NextcloudAccess.UPDATE_PERMISSION_FLAG.value) != 0) || ((perm and NextcloudAccess.CREATE_PERMISSION_FLAG.value) != 0)) {
                                        "write"
                                    } else if ((perm and NextcloudAccess.READ_PERMISSION_FLAG.value) != 0) {
                                        "read"
                                    } else {
                                        "none"
                                    }
                                )
                            }
                        }
                        println("Text " + parser.text)
                    }
                }
                eventType = parser.next()
            }
            // Input with no element tags returns an empty list, never null.
            return permissions
        }

        /**
         * Obtains the attribute values for [set] from [theme] when one is given,
         * otherwise from [resources].
         *
         * @return a TypedArray holding an array of the attribute values. Be sure to call
         * [TypedArray.recycle] when done with them.
         */
        @JvmStatic
        fun obtainStyledAttributes2(
            resources: Resources,
            theme: Resources.Theme?,
            set: AttributeSet?,
            idsInOrder: IntArray
        ): TypedArray {
            // With a theme, defStyleAttr and defStyleRes are both 0, so only set and theme supply
            // values. Without one, Resources.obtainAttributes resolves no theme attributes.
            return if (theme == null) {
                resources.obtainAttributes(set, idsInOrder)
            } else {
                theme.obtainStyledAttributes(set, idsInOrder, 0, 0)
            }
        }
    }
}
