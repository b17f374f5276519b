/*
 * Holds five values and exposes each through one AppConfig2 getter: getHint returns uri, getName
 * fid, getTag refreshToken, getSource authToken and getStatus responseCode. Equality works through
 * those getters against any AppConfig2, so an instance can equal a different AppConfig2 type that
 * carries the same five values. hashCode and toString read the same five fields in the same order.
 */
package app.launcher;

public final class InstallationResponse extends AppConfig2 {

    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final ConfigSource authToken;
    public final AppConfig2.ConfigStatus responseCode;

    /**
     * Any field may be null; equals, hashCode and toString each handle null field by field.
     */
    public InstallationResponse(String uri, String fid, String refreshToken, ConfigSource authToken, AppConfig2.ConfigStatus responseCode, InstallationResponseMarker marker) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public String getName() {
        return this.fid;
    }

    @Override
    public String getTag() {
        return this.refreshToken;
    }

    @Override
    public AppConfig2.ConfigStatus getStatus() {
        return this.responseCode;
    }

    @Override
    public ConfigSource getSource() {
        return this.authToken;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Comparing through the AppConfig2 getters rather than fields lets any implementation
        // match, not only this class.
        if (!(obj instanceof AppConfig2)) {
            return false;
        }
        AppConfig2 appConfig2 = (AppConfig2) obj;
        String str = this.uri;
        // Each step is a null-safe comparison: two nulls match and a single null fails. The first
        // mismatch falls through to false.
        if (str != null ? str.equals(appConfig2.getHint()) : appConfig2.getHint() == null) {
            String str2 = this.fid;
            if (str2 != null ? str2.equals(appConfig2.getName()) : appConfig2.getName() == null) {
                String str3 = this.refreshToken;
                if (str3 != null ? str3.equals(appConfig2.getTag()) : appConfig2.getTag() == null) {
                    ConfigSource configSource = this.authToken;
                    if (configSource != null ? configSource.equals(appConfig2.getSource()) : appConfig2.getSource() == null) {
                        AppConfig2.ConfigStatus configStatus = this.responseCode;
                        if (configStatus != null ? configStatus.equals(appConfig2.getStatus()) : appConfig2.getStatus() == null) {
                            return z;
                        }
                    }
                }
            }
        }
        z = false;
        return z;
    }

    public int hashCode() {
        String str = this.uri;
        int i = 0;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.fid;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.refreshToken;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        ConfigSource configSource = this.authToken;
        int hashCode4 = configSource == null ? 0 : configSource.hashCode();
        AppConfig2.ConfigStatus configStatus = this.responseCode;
        if (configStatus != null) {
            i = configStatus.hashCode();
        }
        // Mixes the hashes in field order, XORing each into the running value and multiplying by
        // 1000003. A null field contributes 0, and responseCode is XORed in last with no multiply
        // after it.
        return i ^ ((((((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003) ^ hashCode4) * 1000003);
    }

    public String toString() {
        // Produces InstallationResponse{uri=..., fid=..., refreshToken=..., authToken=...,
        // responseCode=...}, with null fields printed as null.
        StringBuilder sb = ToastHelper.builderOf("InstallationResponse{uri=");
        sb.append(this.uri);
        sb.append(", fid=");
        sb.append(this.fid);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", responseCode=");
        sb.append(this.responseCode);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public String getHint() {
        return this.uri;
    }
}
