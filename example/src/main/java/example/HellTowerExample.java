package example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.sounds.SoundInstance;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import com.sellelin.defensetowerevolutionary.core.CreativeTab;
import com.sellelin.defensetowerevolutionary.effect.beam.BeamData;
import com.sellelin.defensetowerevolutionary.effect.beam.BeamManager;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.regester.ModItems;

/**
 * The start: plays the game's part around the mod. Loads it as a client would, starts a server and
 * prints what happened.
 */
public class HellTowerExample {
    public static void main(String[] args) {
        // Loading must come before the registry printouts below, which only see what loading
        // registered.
        HostLoader.load(Dist.CLIENT);
        printIds("sound events", ForgeRegistries.SOUND_EVENTS);
        printIds("items", ForgeRegistries.ITEMS);
        printIds("entity types", ForgeRegistries.ENTITY_TYPES);
        printIds("attributes", ForgeRegistries.ATTRIBUTES);

        MinecraftServer server = HostLoader.startServer();

        // Lists every stack the mod's creative tab offers, in tab order (LoadingTest expects 28).
        CreativeModeTab tab = CreativeTab.DEFENSE_TOWER_TAB.get();
        System.out.println("Creative tab \"" + tab.m_40786_().getString() + "\":");
        for (ItemStack stack : tab.m_261235_()) {
            System.out.println("  " + stack.m_41720_() + " (" + stack.m_41786_().getString() + ")");
        }

        // A stone floor, and a player who uses the Hell Tower Builder on it.
        ServerLevel level = server.m_129783_();
        // 81 by 21 blocks of stone at y 64 (x from -40 to 40, z from -10 to 10), long enough along
        // x to hold the zombie placed 30 blocks from the tower.
        for (int x = -40; x <= 40; x++) {
            for (int z = -10; z <= 10; z++) {
                level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level);
        // The player stands six blocks along z from the block the builder targets, so it is clear
        // of where the tower appears.
        player.m_7678_(0.5, 65, -5.5, 180.0F, 0.0F);
        level.m_7967_(player);
        ItemStack builder = new ItemStack(ModItems.HELL_TOWER_BUILDER.get());
        player.m_21008_(InteractionHand.MAIN_HAND, builder);
        // The hit names the top face of the stone at (0, 64, 0), so the tower is expected on the
        // block above; the result is printed, not checked.
        InteractionResult placed = builder.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, new BlockPos(0, 64, 0), false)));
        // orElseThrow ends the run if the builder put no HellTower into the level; if there are
        // several, it takes the first one the stream yields.
        HellTower tower = (HellTower) level.entities().stream().filter(HellTower.class::isInstance).findFirst().orElseThrow();
        System.out.println("Using the builder on stone at (0, 64, 0): " + placed + "; a " + tower.m_6095_() + " stands at " + tower.m_20182_());
        System.out.println("The player now holds: " + inventory(player));

        // Lethal Blow I installed on the tower.
        ItemStack module = new ItemStack(ModItems.LETHAL_BLOW[0].get());
        player.m_21008_(InteractionHand.MAIN_HAND, module);
        // Attack damage is read before and after m_41647_, so the printout shows what installing
        // the module changed. The module is put in the main hand first because the interaction
        // names that hand.
        double damageBefore = tower.m_21133_(Attributes.f_22281_);
        InteractionResult installed = module.m_41647_(player, tower, InteractionHand.MAIN_HAND);
        System.out.printf("Installing Lethal Blow I: %s; attack damage %.2f -> %.2f%n", installed, damageBefore, tower.m_21133_(Attributes.f_22281_));

        // Zombies at 6, 12 and 30 blocks; about 20 seconds of ticks.
        List<Zombie> zombies = new ArrayList<>();
        // This places the zombies at x 6.5, 12.5 and 30.5 on the tower's row; the printout
        // subtracts the 0.5 again. In the combat test a zombie 30 blocks away is left untouched,
        // so zombie 3 serves as the distant case.
        for (int distance : new int[] {6, 12, 30}) {
            Zombie zombie = new Zombie(level);
            zombie.m_7678_(0.5 + distance, 65, 0.5, 0.0F, 0.0F);
            level.m_7967_(zombie);
            zombies.add(zombie);
        }
        // A client mirrors the server, as the game's network would.
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel client = new ClientLevel(level);
        minecraft.level = client;
        // 400 ticks at 20 per second give the 20 seconds of the closing printout. Each zombie's
        // health is saved before server.tick, so only changes made during this tick are reported.
        for (int tick = 1; tick <= 400; tick++) {
            float[] before = new float[zombies.size()];
            for (int i = 0; i < zombies.size(); i++) {
                before[i] = zombies.get(i).m_21223_();
            }
            server.tick();
            minecraft.tick();
            // The first attack lands at tick 95; with the 20-tick cooldown the tests expect, more
            // land at 115 and 135, so tick 140 comes after the third hit, as printClient's heading
            // says.
            if (tick == 140) {
                printClient(client);
            }
            for (int i = 0; i < zombies.size(); i++) {
                Zombie zombie = zombies.get(i);
                if (zombie.m_21223_() != before[i]) {
                    System.out.printf("tick %3d: zombie %d (%2.0f blocks) health %.4f, %s%s%n", tick, i + 1, zombie.m_20185_() - 0.5,
                            zombie.m_21223_(), zombie.m_6060_() ? "burning" : "not burning", zombie.m_21224_() ? ", dead" : "");
                }
            }
        }
        for (int i = 0; i < zombies.size(); i++) {
            Zombie zombie = zombies.get(i);
            System.out.printf("After 20 s: zombie %d health %.4f%s%n", i + 1, zombie.m_21223_(), zombie.m_213877_() ? " (removed)" : "");
        }
        System.out.println("Sounds played on the client:");
        // Client and server keep separate logs of played sounds, so both are listed.
        for (SoundInstance sound : minecraft.m_91106_().played) {
            System.out.println("  " + sound.m_7904_());
        }
        System.out.println("Sounds played on the server:");
        for (Level.PlayedSound sound : level.soundsPlayed) {
            System.out.println("  " + sound.sound());
        }
    }

    /** The beams, one frame's vertices and the particles of the last client tick, then the tower rendered once. */
    private static void printClient(ClientLevel client) {
        System.out.println("On the client after three hits on zombie 1:");
        for (Map.Entry<String, BeamData> beam : BeamManager.getActiveBeams().entrySet()) {
            System.out.println("  beam " + beam.getKey() + " scale " + beam.getValue().getScale()
                    + " from " + beam.getValue().getStartPos() + " to " + beam.getValue().getEndPos());
        }
        // DRAWS is cleared first, so the sum counts only the vertices of this one renderFrame
        // call.
        Tesselator.DRAWS.clear();
        Minecraft.m_91087_().renderFrame();
        System.out.println("  one frame drew " + Tesselator.DRAWS.stream().mapToInt(draw -> draw.vertices().size()).sum() + " beam vertices");
        System.out.println("  particles added so far: " + client.particlesAdded.size());
        // Entities come from the client copy, so the render uses the synced state. A new
        // MultiBufferSource for each tower keeps its vertex counts apart, keyed by texture.
        for (Entity entity : client.m_104735_()) {
            if (entity instanceof HellTower tower) {
                MultiBufferSource buffers = new MultiBufferSource();
                EntityRenderers.<HellTower>createRenderer(tower.m_6095_()).m_7392_(tower, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
                buffers.buffers.forEach((texture, buffer) -> System.out.println("  the client tower rendered with " + texture + ": " + buffer.vertices().size() + " vertices"));
            }
        }
    }

    /**
     * Collects the toString of each stack in the m_150109_ slots, in slot order, skipping stacks
     * for which m_41619_ is true; an empty result prints as [].
     */
    private static String inventory(Player player) {
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_()) {
                items.add(stack.toString());
            }
        }
        return items.toString();
    }

    /**
     * Prints only ids whose m_135827_ equals the mod id string, in the order getKeys gives, so the
     * game's own entries are skipped.
     */
    private static void printIds(String what, IForgeRegistry<?> registry) {
        System.out.println("Registered " + what + ":");
        for (ResourceLocation id : registry.getKeys()) {
            if (id.m_135827_().equals("defensetowerevolutionary")) {
                System.out.println("  " + id);
            }
        }
    }
}
