/*
 * Mutable holder of received and sent byte and packet counts, plus a timestamp.
 */
package app.launcher;

public final class NetworkStats
{
    public long rxBytes;
    public long rxPackets;
    public long timestamp;
    public long txBytes;
    public long txPackets;
}
