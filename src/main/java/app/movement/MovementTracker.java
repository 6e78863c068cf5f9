/*
 * Derives a player's per-move terrain state from blocks sampled around the feet, the layer below
 * and eye level, and turns ActionTimestamps fields into recency flags. initialize must run first,
 * since it creates blocksBelow and the ground locations that updateState reads. updateState clears
 * the ground and slime flags and scans the three block sets. It stamps timestamp fields when it
 * finds webs, ladders, liquids, ice, edges, solid blocks overhead or slime, then compares each
 * timestamp with lastUpdate to set a boolean. Stamps copy lastUpdate, so their age is measured
 * from the last ActionTimestamps.update call.
 */
package app.movement;

import com.google.common.collect.Sets;

import app.block.BlockNode;
import app.trace.BlockSampler;
import app.version.ServerVersion;
import material.BlockMaterial;
import app.model.MotionVector;
import app.player.PlayerData;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;

public final class MovementTracker
{
    /**
     * Materials of the last sampled set in which the player counted as grounded or on slime. It
     * keeps its old value on moves where neither holds, so the edge, ice and slime checks then
     * read the previous ground.
     */
    public Set<BlockMaterial> blocksBelow;

    public MotionVector groundLocation;
    /**
     * groundLocation takes the move's from position whenever the player is grounded;
     * safeGroundLocation copies it only every 40 updates, so it can lag behind by up to that many
     * calls.
     */
    public MotionVector safeGroundLocation;
    public boolean nearLadder;
    public boolean nearWeb;
    public boolean inLiquid;
    public boolean wasInLiquid;
    public boolean inAir;
    public boolean inWeb;
    public boolean onGround;
    public boolean onClimbable;
    public boolean nearBlockEdge;
    public boolean underSolid;
    public boolean inWater;
    public boolean onSlime;
    public boolean nearIce;
    public boolean recentSlime;
    public boolean nearLiquid;

    public int saveTicks;

    private MotionVector getGroundLocation()
    {
        return this.groundLocation;
    }

    private MotionVector getSafeGroundLocation()
    {
        return this.safeGroundLocation;
    }

    private boolean isNearLadder()
    {
        return this.nearLadder;
    }

    private boolean isNearWeb()
    {
        return this.nearWeb;
    }

    private boolean isInLiquid()
    {
        return this.inLiquid;
    }

    private boolean isInWeb()
    {
        return this.inWeb;
    }

    private boolean isOnGround()
    {
        return this.onGround;
    }

    private boolean isOnClimbable()
    {
        return this.onClimbable;
    }

    private boolean isOnSlime()
    {
        return this.onSlime;
    }

    private boolean isNearIce()
    {
        return this.nearIce;
    }

    private boolean isRecentSlime()
    {
        return this.recentSlime;
    }

    public final void initialize(final Player player)
    {
        // blocksBelow must be non-null before updateState, which passes it to BlockSampler even
        // when no grounded sample replaced it.
        this.blocksBelow = Sets.newHashSet();
        // Seeds both ground locations from BlockNode.findGround on a clone of the location and
        // starts the player as grounded.
        this.groundLocation = new MotionVector(BlockNode.findGround(player.getLocation().clone()));
        this.onGround = true;
        this.safeGroundLocation = this.groundLocation;
        this.saveTicks = 0;
    }

    @SuppressWarnings("deprecation")
    public void updateState(final PlayerData player, final Player bukkitPlayer, final Location to, final Location from)
    {
        // Ground and slime are recomputed from scratch on each call. Web, ladder and liquid
        // proximity are gathered in locals and merged with their timestamps at the end.
        this.onGround = false;
        this.onSlime = false;
        boolean nearWeb = false;
        boolean nearLadder = false;
        boolean nearLiquid = false;
        Set<Block> local = BlockSampler.sampleAround(to);
        for (Block block : local)
        {
            final BlockMaterial material = BlockMaterial.fromType(block.getType());
            // Once any block sets onGround, later blocks keep it. Otherwise a solid block counts
            // when the difference of the absolute Y values is a whole multiple of the material's
            // yStep; for example, feet at 65.0 over a block at 64 with yStep 0.5 gives 1.0 % 0.5 =
            // 0.
            this.onGround = (!this.onGround) ? (material.solid && (Math.abs(to.getY()) - Math.abs(block.getY())) % material.yStep == 0.0) : this.onGround;
            if (this.onGround)
            {
                // Each grounded block rewrites blocksBelow with the whole sampled set, not just
                // that one block.
                this.blocksBelow = BlockSampler.toMaterials(local);
            }
            if (!nearWeb && block.getType().equals(Material.WEB))
            {
                nearWeb = true;
            }
            if ((!nearLadder && block.getType().equals(Material.VINE)) || block.getType().equals(Material.LADDER))
            {
                nearLadder = true;
            }
            if (!nearLiquid && block.isLiquid())
            {
                nearLiquid = true;
            }
        }
        // Second pass samples around the target's X and Z at the Y of the block under the feet
        // block.
        local = BlockSampler.sampleAround(new Location(to.getWorld(), to.getX(), to.getBlock().getRelative(BlockFace.DOWN).getY(), to.getZ()));
        for (final Block block : local)
        {
            final BlockMaterial material = BlockMaterial.fromType(block.getType());
            if (!this.onSlime && material.equals(BlockMaterial.SLIME_BLOCK))
            {
                // Height of the point one block under the feet above the block's Y; 0.5 or less
                // counts as on slime, e.g. feet at 65.2 over slime at 64 give 64.2 - 64 = 0.2.
                final float slimeOffset = (float) (Math.abs(to.getY() - 1.0) - Math.abs(block.getY()));
                if (slimeOffset <= 0.5f)
                {
                    this.onSlime = true;
                }
            }
            else if (!this.onSlime && !this.onGround && material.solid)
            {
                // Blocks whose first metadata value under this key is true use a 0.03 tolerance
                // instead of the fixed offsets below.
                final List<MetadataValue> data = block.getMetadata("AutoEyeMetaData");
                if (data.size() > 0 && data.get(0).asBoolean())
                {
                    onGround = (Math.abs(Math.abs(to.getY() - 1.0) - Math.abs(block.getY())) <= 0.03);
                }
                else
                {
                    // offsets of the feet above full and half blocks that count as standing on them
                    final float fullOffset = (float) (Math.abs(to.getY() - 1.0) - Math.abs(block.getY()));
                    final float halfOffset = (float) (Math.abs(to.getY() - 1.0) - Math.abs(block.getY() + 0.5f));
                    // These are exact float equality tests, so only these precise offsets match,
                    // with no tolerance.
                    onGround = (fullOffset == 0.0f || fullOffset == 0.05489335f || fullOffset == 0.035840627f || fullOffset == 0.015555073f || halfOffset == 0.0f || halfOffset == 0.0589335f || halfOffset == 0.15555073f || halfOffset == 0.035840627f);
                }
            }
            // This pass runs after the first, so a grounded or slime result here replaces the set
            // that the first pass chose.
            if (this.onGround || this.onSlime)
            {
                this.blocksBelow = BlockSampler.toMaterials(local);
            }
            if (!nearWeb && block.getType().equals(Material.WEB))
            {
                nearWeb = true;
            }
            if ((!nearLadder && block.getType().equals(Material.VINE)) || block.getType().equals(Material.LADDER))
            {
                nearLadder = true;
            }
            if (!nearLiquid && block.isLiquid())
            {
                nearLiquid = true;
            }
        }
        // The eye-level pass only feeds the proximity locals and never changes ground or slime.
        local = BlockSampler.sampleAround(to.clone().add(0.0, bukkitPlayer.getEyeHeight(), 0.0));
        for (Block block : local)
        {
            if (!nearWeb && block.getType().equals(Material.WEB))
            {
                nearWeb = true;
            }
            if ((!nearLadder && block.getType().equals(Material.VINE)) || block.getType().equals(Material.LADDER))
            {
                nearLadder = true;
            }
            if (!nearLiquid && block.isLiquid())
            {
                nearLiquid = true;
            }
        }
        if (nearWeb)
        {
            player.timestamps.lastWeb = player.timestamps.lastUpdate;
        }
        if (nearLadder)
        {
            player.timestamps.lastLadder = player.timestamps.lastUpdate;
        }
        if (nearLiquid)
        {
            player.timestamps.lastNearLiquid = player.timestamps.lastUpdate;
        }
        final Block blockAbove = to.getBlock().getRelative(BlockFace.UP);
        final Block feetBlock = to.getBlock();
        this.inWeb = (feetBlock.getType().equals(Material.WEB) || blockAbove.getType().equals(Material.WEB));
        this.onClimbable = (feetBlock.getType().equals(Material.LADDER) || feetBlock.getType().equals(Material.VINE));
        // Stores from, not to, as the ground location when grounded.
        this.groundLocation = (this.onGround ? new MotionVector(from) : this.groundLocation);
        // Saved before inLiquid is recomputed below, so it holds the previous call's value.
        this.wasInLiquid = this.inLiquid;
        this.inAir = (blockAbove.getType().equals(Material.AIR) && feetBlock.getType().equals(Material.AIR));
        if (blockAbove.isLiquid() || feetBlock.isLiquid())
        {
            player.timestamps.lastLiquid = player.timestamps.lastUpdate;
        }
        // A liquid counts as water here only when the block state's raw data is 0.
        this.inWater = ((feetBlock.isLiquid() && feetBlock.getState().getRawData() == 0) || (blockAbove.isLiquid() && blockAbove.getState().getRawData() == 0));
        // An edge is stamped only when the block under the feet block is not air and
        // BlockSampler.hasHeight accepts blocksBelow for the heights 0.5 and 0.0625.
        if (!feetBlock.getRelative(BlockFace.DOWN).getType().equals(Material.AIR) && BlockSampler.hasHeight(this.blocksBelow, new float[] { 0.5f, 0.0625f }))
        {
            player.timestamps.lastBlockEdge = player.timestamps.lastUpdate;
        }
        if (BlockSampler.hasMaterial(this.blocksBelow, new BlockMaterial[] { BlockMaterial.ICE, BlockMaterial.FROSTED_ICE, BlockMaterial.PACKED_ICE }))
        {
            player.timestamps.lastIce = player.timestamps.lastUpdate;
        }
        // Looks two blocks above the feet block.
        if (BlockMaterial.fromType(blockAbove.getRelative(BlockFace.UP).getType()).solid)
        {
            player.timestamps.lastSolidAbove = player.timestamps.lastUpdate;
        }
        // On versions SEVEN and EIGHT only slime blocks stamp slime; on other versions a bed block
        // below does too.
        if (ServerVersion.getVersion().equals(ServerVersion.Version.SEVEN) || ServerVersion.getVersion().equals(ServerVersion.Version.EIGHT))
        {
            if(BlockSampler.hasMaterial(this.blocksBelow, new BlockMaterial[] { BlockMaterial.SLIME_BLOCK })){
                player.timestamps.touchSlime();
            }
        }
        else if (BlockSampler.hasMaterial(this.blocksBelow, new BlockMaterial[] { BlockMaterial.SLIME_BLOCK, BlockMaterial.BED_BLOCK }))
        {
            player.timestamps.touchSlime();
        }
        // Each flag stays true while its stamp lies within its window of lastUpdate; e.g.
        // lastLadder 300 ms before lastUpdate gives 300 < 500, so nearLadder stays true. Ladder,
        // web and near-liquid also accept this call's direct finding.
        this.nearLadder = (nearLadder || player.timestamps.lastUpdate - player.timestamps.lastLadder < 500L);
        this.nearWeb = (nearWeb || player.timestamps.lastUpdate - player.timestamps.lastWeb < 200L);
        this.inLiquid = (player.timestamps.lastUpdate - player.timestamps.lastLiquid < 1000L);
        this.nearIce = (player.timestamps.lastUpdate - player.timestamps.lastIce < 1000L);
        this.nearBlockEdge = (player.timestamps.lastUpdate - player.timestamps.lastBlockEdge < 500L);
        this.underSolid = (player.timestamps.lastUpdate - player.timestamps.lastSolidAbove < 1000L);
        this.recentSlime = (player.timestamps.lastUpdate - player.timestamps.lastSlime < 1000L);
        this.nearLiquid = (nearLiquid || player.timestamps.lastUpdate - player.timestamps.lastNearLiquid < 500L);
        // refresh the safe ground location every 40 updates
        if(++this.saveTicks >= 40)
        {
            this.safeGroundLocation = this.groundLocation;
            this.saveTicks = 0;
        }
    }

    private boolean isInAir()
    {
        return this.inAir;
    }

    private boolean isNearBlockEdge()
    {
        return this.nearBlockEdge;
    }

    private boolean isUnderSolid()
    {
        return this.underSolid;
    }

    private Set<BlockMaterial> getBlocksBelow()
    {
        return this.blocksBelow;
    }

    private boolean wasInLiquid()
    {
        return this.wasInLiquid;
    }

    private boolean isInWater()
    {
        return this.inWater;
    }

    private boolean isNearLiquid()
    {
        return this.nearLiquid;
    }
}
