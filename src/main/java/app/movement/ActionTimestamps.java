/*
 * Holds per-player millisecond timestamps for the last time each movement-relevant condition was
 * seen, such as slime, ladders, webs, liquids, ice, block edges, blocks overhead, velocity and
 * flight. update stamps lastUpdate with the wall clock. The movement touch methods copy lastUpdate
 * into their field, so a touch records the time of the latest update call. The block, damage, food
 * and ability touches read the clock themselves. Callers such as MovementTracker subtract a field
 * from lastUpdate and compare the result against a window to decide whether a condition happened
 * recently.
 */
package app.movement;

public final class ActionTimestamps
{
    /**
     * Fields start at zero until first set, so lastUpdate minus the field equals the current epoch
     * time and any short recency window check comes out false.
     */
    public long lastSlime;

    public long lastLadder;
    public long lastWeb;
    public long lastLiquid;
    public long lastIce;
    public long lastBlockEdge;
    public long lastSolidAbove;
    public long lastVelocity;
    public long lastFlying;
    public long lastUpdate;
    public long creationTime;
    public long lastBlockAction;
    public long lastDamageEvent;
    public long lastFoodEvent;
    public long lastAbilityEvent;
    public long lastNearLiquid;

    public ActionTimestamps()
    {
        this.lastUpdate = System.currentTimeMillis();
        // Reads lastUpdate back so that creation time and the first update share one clock
        // reading.
        this.creationTime = this.getLastUpdate();
    }

    public void update()
    {
        this.lastUpdate = System.currentTimeMillis();
    }

    private long getCreationTime()
    {
        return this.creationTime;
    }

    private long getLastUpdate()
    {
        return this.lastUpdate;
    }

    private long getLastSlime()
    {
        return this.lastSlime;
    }

    private long getLastLadder()
    {
        return this.lastLadder;
    }

    private long getLastWeb()
    {
        return this.lastWeb;
    }

    private long getLastLiquid()
    {
        return this.lastLiquid;
    }

    private long getLastIce()
    {
        return this.lastIce;
    }

    private long getLastBlockEdge()
    {
        return this.lastBlockEdge;
    }

    private long getLastSolidAbove()
    {
        return this.lastSolidAbove;
    }

    private long getLastVelocity()
    {
        return this.lastVelocity;
    }

    private long getLastBlockAction()
    {
        return this.lastBlockAction;
    }

    private long getLastDamageEvent()
    {
        return this.lastDamageEvent;
    }

    private long getLastFlying()
    {
        return this.lastFlying;
    }

    public final void touchSlime()
    {
        // Copies lastUpdate rather than reading the clock, so the stamp matches the latest update
        // call even if time has passed since.
        this.lastSlime = this.lastUpdate;
    }

    private void touchSolidAbove() {
        lastSolidAbove = lastUpdate;
    }

    private void touchWeb()
    {
        this.lastWeb = this.lastUpdate;
    }

    private void touchLiquid()
    {
        this.lastLiquid = this.lastUpdate;
    }

    private void touchIce()
    {
        this.lastIce = this.lastUpdate;
    }

    private void touchBlockEdge()
    {
        this.lastBlockEdge = this.lastUpdate;
    }

    private void touchNearLiquid()
    {
        this.lastNearLiquid = this.lastUpdate;
    }

    private void touchLadder()
    {
        this.lastLadder = this.lastUpdate;
    }

    private void touchVelocity()
    {
        this.lastVelocity = this.lastUpdate;
    }

    private void touchFlying()
    {
        this.lastFlying = this.lastUpdate;
    }

    public void touchBlockAction()
    {
        // Unlike the movement touches, this reads the clock directly, so it does not depend on
        // when update last ran.
        this.lastBlockAction = System.currentTimeMillis();
    }

    private void touchDamageEvent()
    {
        this.lastDamageEvent = System.currentTimeMillis();
    }

    private long getLastFoodEvent()
    {
        return this.lastFoodEvent;
    }

    private void touchFoodEvent()
    {
        this.lastFoodEvent = System.currentTimeMillis();
    }

    private long getLastAbilityEvent()
    {
        return this.lastAbilityEvent;
    }

    private void touchAbilityEvent()
    {
        this.lastAbilityEvent = System.currentTimeMillis();
    }

    private long getLastNearLiquid()
    {
        return this.lastNearLiquid;
    }
}
