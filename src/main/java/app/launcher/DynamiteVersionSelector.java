package app.launcher;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.ILVVQ2uZXTVo {
    // Prefers a local version of the module, otherwise a remote one
    @Override
    public final DynamiteModule.ILVVQ2uZXTVo.ILVVQ2uZXTVo_2 eKcNanXqR42(Context context, String moduleId, DynamiteModule.ILVVQ2uZXTVo.vVgw0OBZZpMXT0idFMs versions) {
        DynamiteModule.ILVVQ2uZXTVo.ILVVQ2uZXTVo_2 result = new DynamiteModule.ILVVQ2uZXTVo.ILVVQ2uZXTVo_2();
        // The second lookup runs only when the first returns 0. RoXrOCeUA0Iw becomes -1 for the
        // first, 1 for the second, and is left untouched when both return 0.
        result.eKcNanXqR42 = versions.BWqcuFOitgVlx2brLnmx8CE3(context, moduleId);
        if (result.eKcNanXqR42 != 0) {
            result.RoXrOCeUA0Iw = -1;
        } else {
            result.BWqcuFOitgVlx2brLnmx8CE3 = versions.eKcNanXqR42(context, moduleId, true);
            if (result.BWqcuFOitgVlx2brLnmx8CE3 != 0) {
                result.RoXrOCeUA0Iw = 1;
            }
        }
        return result;
    }
}
