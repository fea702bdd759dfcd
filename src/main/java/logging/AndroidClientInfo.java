/*
 * Immutable value object that holds device and build details, such as SDK level, model, hardware,
 * locale, country, mccMnc and application build, and exposes them through the accessors
 * ClientInfoBase declares. The constructor stores each argument as given, and any field may be
 * null. equals, hashCode and toString are written by hand over all twelve fields in one fixed
 * order. A field added later must be added to all three to keep them consistent.
 */
package logging;

public final class AndroidClientInfo extends ClientInfoBase {

    /**
     * Boxed Integer, so it may be null; equals compares it with equals and not ==, which could
     * differ for equal boxed values.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Arguments come in the same order as the fields, and most are Strings, so swapping two of
     * them still compiles.
     */
    public AndroidClientInfo(
            Integer sdkVersion,
            String model,
            String hardware,
            String device,
            String product,
            String osBuild,
            String manufacturer,
            String fingerprint,
            String locale,
            String country,
            String mccMnc,
            String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public String getApplicationBuild() {
        return this.applicationBuild;
    }

    @Override
    public String getCountry() {
        return this.country;
    }

    @Override
    public String getDevice() {
        return this.device;
    }

    @Override
    public String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public String getHardware() {
        return this.hardware;
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    @Override
    public String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    public String getModel() {
        return this.model;
    }

    @Override
    public String getOsBuild() {
        return this.osBuild;
    }

    @Override
    public String getProduct() {
        return this.product;
    }

    @Override
    public Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public boolean equals(Object o) {
        // Identity check lets an object compared with itself skip all twelve field comparisons.
        if (o == this) {
            return true;
        }
        // Accepts any ClientInfoBase and compares through its getters, so an instance can equal
        // another subclass that holds the same values; any other object, including null, is
        // unequal.
        if (o instanceof ClientInfoBase) {
            ClientInfoBase that = (ClientInfoBase) o;
            // Each field is compared null-safely: two nulls match, a null and a value do not, and
            // otherwise equals decides.
            return (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
                    && (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
                    && (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
                    && (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
                    && (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
                    && (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
                    && (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
                    && (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint()))
                    && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
                    && (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
                    && (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
                    && (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1; for each field in declaration order it multiplies by 1000003 and then XORs
        // in that field's hash, with null counting as 0, and int overflow wraps. For example, if
        // every field is null the result is 1000003 raised to the twelfth power, modulo 2^32.
        int h$ = 1;
        h$ *= 1000003;
        // Multiplying before XORing makes the hash depend on field order, so reordering these
        // steps changes the hash of identical values.
        h$ ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
        h$ *= 1000003;
        h$ ^= (model == null) ? 0 : model.hashCode();
        h$ *= 1000003;
        h$ ^= (hardware == null) ? 0 : hardware.hashCode();
        h$ *= 1000003;
        h$ ^= (device == null) ? 0 : device.hashCode();
        h$ *= 1000003;
        h$ ^= (product == null) ? 0 : product.hashCode();
        h$ *= 1000003;
        h$ ^= (osBuild == null) ? 0 : osBuild.hashCode();
        h$ *= 1000003;
        h$ ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
        h$ *= 1000003;
        h$ ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
        h$ *= 1000003;
        h$ ^= (locale == null) ? 0 : locale.hashCode();
        h$ *= 1000003;
        h$ ^= (country == null) ? 0 : country.hashCode();
        h$ *= 1000003;
        h$ ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
        h$ *= 1000003;
        h$ ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Lists every field by name, and string concatenation prints a null field as null.
        return "AndroidClientInfo{"
                + "sdkVersion=" + sdkVersion + ", "
                + "model=" + model + ", "
                + "hardware=" + hardware + ", "
                + "device=" + device + ", "
                + "product=" + product + ", "
                + "osBuild=" + osBuild + ", "
                + "manufacturer=" + manufacturer + ", "
                + "fingerprint=" + fingerprint + ", "
                + "locale=" + locale + ", "
                + "country=" + country + ", "
                + "mccMnc=" + mccMnc + ", "
                + "applicationBuild=" + applicationBuild
                + "}";
    }

}
