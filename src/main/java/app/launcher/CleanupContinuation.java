package app.launcher;

public final class CleanupContinuation extends lsfNj5ArsGxLGXD implements O2pKkIpTwHfTXOmeDIxOu5baS7 {
    public CleanupContinuation(CStF18VPPO7s continuation) {
        super(1, continuation);
    }

    @Override
    public final CStF18VPPO7s<XEhciuAkdDGLAfv3ITKIVpPclQai4> vl4LShRgO1WmdO2Ki4(CStF18VPPO7s<?> completion) {
        return new CleanupContinuation(completion);
    }

    @Override
    public final Object UuiPvkMIQhW9xzh(Object obj) {
        // Any non-null argument of another type throws ClassCastException here.
        CStF18VPPO7s<?> provider = (CStF18VPPO7s) obj;
        // A null argument skips this call; the method still returns null.
        if (provider != null) {
            provider.RoXrOCeUA0Iw();
        }
        CoroutineUtils.throwOnFailure(XEhciuAkdDGLAfv3ITKIVpPclQai4.eKcNanXqR42);
        return null;
    }

    @Override
    public final Object kuE7mgBv2SoJC(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        return null;
    }
}
