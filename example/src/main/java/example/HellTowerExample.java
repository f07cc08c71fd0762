package example;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import com.sellelin.defensetowerevolutionary.core.CreativeTab;

/**
 * The start: plays the game's part around the mod. Loads it as a client would, starts a server and
 * prints what happened.
 */
public class HellTowerExample {
    public static void main(String[] args) {
        HostLoader.load(Dist.CLIENT);
        printIds("sound events", ForgeRegistries.SOUND_EVENTS);
        printIds("items", ForgeRegistries.ITEMS);
        printIds("entity types", ForgeRegistries.ENTITY_TYPES);
        printIds("attributes", ForgeRegistries.ATTRIBUTES);

        MinecraftServer server = HostLoader.startServer();

        CreativeModeTab tab = CreativeTab.DEFENSE_TOWER_TAB.get();
        System.out.println("Creative tab \"" + tab.m_40786_().getString() + "\":");
        for (ItemStack stack : tab.m_261235_()) {
            System.out.println("  " + stack.m_41720_() + " (" + stack.m_41786_().getString() + ")");
        }
    }

    private static void printIds(String what, IForgeRegistry<?> registry) {
        System.out.println("Registered " + what + ":");
        for (ResourceLocation id : registry.getKeys()) {
            if (id.m_135827_().equals("defensetowerevolutionary")) {
                System.out.println("  " + id);
            }
        }
    }
}
