/*
 * Keeps the two most recent packet objects and a cancelled-break flag. When set through
 * setLastPacket, the current packet shifts into previousPacket before the new one is stored, so
 * the pair holds the latest two.
 */
package app.movement;

public final class PacketHistory
{
    public boolean cancelledBreak;

    public Object lastPacket;
    public Object previousPacket;

    private Object getLastPacket()
    {
        return this.lastPacket;
    }

    private void setLastPacket(Object lastMoveLookPacket)
    {
        this.previousPacket = this.lastPacket;
        this.lastPacket = lastMoveLookPacket;
    }

    private boolean hasCancelledBreak()
    {
        return this.cancelledBreak;
    }

    private void setCancelledBreak(boolean hasCancelledBreak)
    {
        this.cancelledBreak = hasCancelledBreak;
    }

    private Object getPreviousPacket()
    {
        return this.previousPacket;
    }
}
