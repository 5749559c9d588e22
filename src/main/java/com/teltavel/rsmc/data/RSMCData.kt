package com.teltavel.rsmc.data

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetExpMessage
import com.teltavel.rsmc.packets.SetLevelMessage
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyles
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor
import java.util.WeakHashMap

/**
 * The mod's data for one living entity.
 */
class RSMCData {
    val skills = SkillSet()
    val equipment = Equipment()
    /**
     * A mob variant's flat stat bonuses; null for entities without a variant.
     */
    var variant: Variant? = null
    var goldPieces = 0
        private set
    val special = StaticPointManager(100.0)
    /** The held weapon's special attack runs on the next hit. */
    var specialArmed = false
    val stamina = StaticPointManager(100.0)
    /**
     * Game time of each key's last use, see setCooldown and useCooldown.
     */
    val cooldowns = HashMap<String, Long>()
    val spellBook = SpellBookManager()

    /**
     * A negative amount takes gold away.
     */
    fun addGoldPieces(player: Player, amount: Int) {
        goldPieces += amount
    }

    /**
     * Writes what a player keeps: each skill's exp and level, the gold, the spell book and the stacks
     * in the mod's own equipment slots.
     */
    fun write(tag: CompoundTag) {
        val skillsTag = CompoundTag().also { tag.m_128365_("skills", it) }
        skills.forEach {
            skillsTag.m_128365_(it.skillBase.name, CompoundTag().apply {
                m_128347_("exp", it.totalExperience)
                m_128405_("level", it.currentLevel)
            })
        }
        tag.m_128405_("goldPieces", goldPieces)
        tag.m_128365_("spellBook", CompoundTag().also(spellBook::write))
        val slots = CompoundTag().also { tag.m_128365_("equipment", it) }
        for (i in 0 until equipment.inventory.m_6643_()) slots.m_128365_("$i", equipment.inventory.m_8020_(i).m_41739_(CompoundTag()))
    }

    fun read(tag: CompoundTag) {
        val skillsTag = tag.m_128469_("skills")
        skills.filter { skillsTag.m_128441_(it.skillBase.name) }.forEach {
            it.totalExperience = skillsTag.m_128469_(it.skillBase.name).m_128459_("exp")
            it.currentLevel = skillsTag.m_128469_(it.skillBase.name).m_128451_("level")
        }
        goldPieces = tag.m_128451_("goldPieces")
        spellBook.read(tag.m_128469_("spellBook"))
        val slots = tag.m_128469_("equipment")
        for (i in 0 until equipment.inventory.m_6643_()) if (slots.m_128441_("$i")) equipment.inventory.m_6836_(i, ItemStack.m_41712_(slots.m_128469_("$i")))
    }

    class SkillSet : Iterable<Skill> {
        private val skills = Skills.associateWithTo(LinkedHashMap<SkillBase, Skill>()) { Skill(it) }

        fun getSkill(skill: SkillBase): Skill = skills.getOrPut(skill) { Skill(skill) }
        operator fun get(skill: SkillBase): Skill = getSkill(skill)
        override fun iterator(): Iterator<Skill> = skills.values.iterator()
    }

    class Equipment {
        val inventory = EquipmentInventory()
        var fightingStyle: FightingStyle = FightingStyles.accurate

        fun getTotalWorn(entity: LivingEntity, stat: EquipmentStat, includeAmmo: Boolean): Int =
            CombatCalculator.getWornStats(entity, includeAmmo).find { it.first == stat }?.second ?: 0
    }

    /**
     * The stacks in the mod's own slots, RSMCEquipmentSlot 0-4.
     */
    class EquipmentInventory : SimpleContainer(5) {
        var cape: ItemStack get() = m_8020_(0); set(value) = m_6836_(0, value)
        var gloves: ItemStack get() = m_8020_(1); set(value) = m_6836_(1, value)
        var neck: ItemStack get() = m_8020_(2); set(value) = m_6836_(2, value)
        var hand: ItemStack get() = m_8020_(3); set(value) = m_6836_(3, value)
        var ammo: ItemStack get() = m_8020_(4); set(value) = m_6836_(4, value)
    }

    class Variant(val bonuses: Map<EquipmentStat, Int>?)
}

/**
 * A pool of points, such as special energy or stamina, that starts full.
 */
class StaticPointManager(val max: Double) {
    var value: Double = max
}

private val data = WeakHashMap<LivingEntity, RSMCData>()

val LivingEntity.rsmc: RSMCData get() = synchronized(data) { data.getOrPut(this) { RSMCData() } }

/**
 * Puts a player's RSMCData in his saved NBT (a capability that only serializes) and hands it on
 * to the new player object on respawn. His client gets each skill's exp and level when he logs in
 * and after he respawns.
 */
object PlayerDataHandler {
    @SubscribeEvent
    fun attach(event: AttachCapabilitiesEvent<Entity>) {
        val player = event.`object` as? Player ?: return
        event.addCapability(ResourceLocation("rsmc", "data"), object : ICapabilitySerializable<CompoundTag> {
            override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> = LazyOptional.empty()
            override fun serializeNBT() = CompoundTag().also(player.rsmc::write)
            override fun deserializeNBT(tag: CompoundTag) = player.rsmc.read(tag)
        })
    }

    @SubscribeEvent
    fun clone(event: PlayerEvent.Clone) = event.player.rsmc.read(CompoundTag().also(event.original.rsmc::write))

    @SubscribeEvent
    fun login(event: PlayerEvent.PlayerLoggedInEvent) = sendSkills(event.player)

    @SubscribeEvent
    fun respawn(event: PlayerEvent.PlayerRespawnEvent) = sendSkills(event.player)

    private fun sendSkills(player: Player) {
        if (player !is ServerPlayer) return
        val target = PacketDistributor.PLAYER.with { player }
        player.rsmc.skills.forEach {
            RSMCPacketHandler.send(target, SetExpMessage(it.skillBase.name, it.totalExperience))
            RSMCPacketHandler.send(target, SetLevelMessage(it.skillBase.name, it.currentLevel))
        }
    }
}

@JvmName("getRsmcData")
fun LivingEntity.getRsmc(): RSMCData = rsmc

@JvmName("rsmcOf")
fun getRsmc(entity: LivingEntity): RSMCData = entity.rsmc

/**
 * Stores a raw cooldown value: 0 means the key was last used long ago, so none is kept.
 */
fun LivingEntity.setCooldown(key: String, value: Long) {
    if (value == 0L) rsmc.cooldowns.remove(key) else rsmc.cooldowns[key] = value
}

/**
 * True while key was last used less than duration ticks ago. Otherwise records now and gives false.
 */
fun LivingEntity.useCooldown(key: String, duration: Long): Boolean {
    val now = f_19853_.m_46467_()
    val last = rsmc.cooldowns[key]
    if (last != null && now - last < duration) return true
    rsmc.cooldowns[key] = now
    return false
}
