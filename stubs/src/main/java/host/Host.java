// Stand-in for the game and its mod loader: loads the mods named by neoforge.mods.toml files, starts a world and does what a player does.
package host;

import com.google.gson.*;
import com.mojang.authlib.*;
import com.mojang.blaze3d.vertex.*;
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.core.component.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.registration.*;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforge.server.*;
import top.theillusivec4.curios.api.client.*;

public final class Host {
    public static final IEventBus GAME_BUS = BusBuilder.builder().build();
    public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final List<Path> ROOTS = new ArrayList<>();
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    public final MinecraftServer server;
    public final ServerLevel level;
    public final Level clientLevel;
    public final ServerPlayer player;
    public final Player clientPlayer;

    public static Host start(Path dataPack) {
        load(Set.of());
        return new Host(dataPack);
    }

    public static synchronized void load(Set<String> leftOut) {
        if (!ROOTS.isEmpty()) return;
        // The vanilla entries are registered before any mod's.
        List.of(Items.BELL, SoundEvents.BELL_BLOCK, BlockEntityType.BELL, DataComponents.CUSTOM_DATA);
        Map<Path, List<String>> found = new LinkedHashMap<>();
        try {
            for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
                URI uri = toml.toURI();
                Path root = uri.getScheme().equals("jar")
                        ? FileSystems.newFileSystem(Path.of(URI.create(uri.toString().replaceFirst("^jar:", "").replaceFirst("!/.*$", "")))).getPath("/")
                        : Path.of(uri).getParent().getParent();
                List<String> ids = new ArrayList<>();
                Matcher matcher = MOD_ID.matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
                while (matcher.find()) if (!leftOut.contains(matcher.group(1))) ids.add(matcher.group(1));
                ROOTS.add(root);
                found.put(root, ids);
                ModList.get().ids.addAll(ids);
            }
            for (var entry : found.entrySet()) {
                List<Class<?>> subscribers = new ArrayList<>();
                for (Class<?> type : annotated(entry.getKey())) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && entry.getValue().contains(mod.value())) construct(type, mod.value());
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
                }
                for (Class<?> type : subscribers) {
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    String modId = subscriber.modid().isEmpty() && !entry.getValue().isEmpty() ? entry.getValue().get(0) : subscriber.modid();
                    if (!MODS.containsKey(modId)) continue;
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? MODS.get(modId).getEventBus() : GAME_BUS).register(type);
                }
                readLanguage(entry.getKey());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        BuiltInRegistries.REGISTRIES.forEach(registry -> postToMods(new RegisterEvent(registry)));
        postToMods(new RegisterPayloadHandlersEvent());
        ModelEvent.RegisterAdditional models = postToMods(new ModelEvent.RegisterAdditional());
        models.models.forEach(Minecraft.getInstance().getModelManager()::bake);
        postToMods(new EntityRenderersEvent.RegisterRenderers());
        postToMods(new EntityRenderersEvent.AddLayers());
        // Only FMLClientSetupEvent is posted here. NeoForge posts FMLCommonSetupEvent to each mod
        // bus before it, so handlers of that event never run in this stub.
        postToMods(new FMLClientSetupEvent());
    }

    private static List<Class<?>> annotated(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : files) {
            String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
            if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static void construct(Class<?> type, String modId) throws ReflectiveOperationException {
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, bus);
        MODS.put(modId, container);
        Constructor<?> constructor = type.getConstructors()[0];
        // NeoForge also accepts a Dist constructor parameter. Here every parameter that is not
        // IEventBus gets the ModContainer, so a Dist parameter makes newInstance throw
        // IllegalArgumentException.
        Object[] args = Stream.of(constructor.getParameterTypes()).map(p -> p == IEventBus.class ? bus : container).toArray();
        constructor.newInstance(args);
    }

    private static void readLanguage(Path root) throws IOException {
        Path assets = root.resolve("assets");
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                JsonParser.parseString(Files.readString(lang)).getAsJsonObject()
                        .entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    private static <T extends Event> T postToMods(T event) {
        MODS.values().forEach(mod -> mod.getEventBus().post(event));
        return event;
    }

    private Host(Path dataPack) {
        List<Path> packs = new ArrayList<>(ROOTS);
        if (dataPack != null) packs.add(dataPack);
        clientLevel = new Level(true);
        server = new MinecraftServer(packs, clientLevel);
        ServerLifecycleHooks.currentServer = server;
        level = server.overworld();
        // Minecraft's offline-mode UUID hashes the name with an "OfflinePlayer:" prefix. This one
        // hashes the bare name, so it differs from an offline Steve's.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes(StandardCharsets.UTF_8)), "Steve");
        player = new ServerPlayer(server, level, profile);
        level.players().add(player);
        clientPlayer = new Player(clientLevel, profile);
        Minecraft.getInstance().level = clientLevel;
        Minecraft.getInstance().player = clientPlayer;
        Minecraft.getInstance().getSoundManager().playing.clear();
        GAME_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    public void hold(ItemStack stack) { player.setItemInHand(InteractionHand.MAIN_HAND, stack); }

    public BlockState place(BlockPos pos, Direction facing, BellAttachType attachment) {
        ItemStack stack = player.getMainHandItem();
        Block block = ((BlockItem) stack.getItem()).getBlock();
        BlockState state = block.defaultBlockState().setValue(BellBlock.FACING, facing).setValue(BellBlock.ATTACHMENT, attachment);
        level.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, state, player, stack);
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return state;
    }

    public InteractionResult rightClick(BlockPos pos, Direction face) {
        for (InteractionHand hand : InteractionHand.values()) {
            var event = GAME_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, face));
            if (event.isCanceled()) return event.getCancellationResult();
            boolean skipBlock = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
            // In the game the held item is offered to the block first, then to the item's useOn,
            // and the off hand can use the block too. This stub only calls the block's
            // useWithoutItem, and only for the main hand.
            InteractionResult result = hand == InteractionHand.MAIN_HAND && !skipBlock ? level.getBlockState(pos).useWithoutItem(level, player, pos, face) : InteractionResult.PASS;
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    }

    public InteractionResult useItem() {
        return player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND).getResult();
    }

    /**
     * A player breaking a block in the game posts a break event and runs the block's
     * playerWillDestroy and drops. Here the block is only removed.
     */
    public void breakBlock(BlockPos pos) { level.removeBlock(pos, false); }

    public void power(BlockPos pos, boolean on) {
        if (on) level.powered.add(pos); else level.powered.remove(pos);
        level.getBlockState(pos).handleNeighborChanged(level, pos);
    }

    public void tick() {
        level.tick();
        clientLevel.tick();
        player.tick();
        // Only the Post phase is posted. NeoForge also posts PlayerTickEvent.Pre before each
        // player ticks.
        GAME_BUS.post(new PlayerTickEvent.Post(player));
        GAME_BUS.post(new PlayerTickEvent.Post(clientPlayer));
        Minecraft.getInstance().getSoundManager().tick();
    }

    public void command(String command) { server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command); }

    public List<String> suggest(String input) {
        return server.getCommands().getDispatcher().getCompletionSuggestions(input, player.createCommandSourceStack()).join().getList();
    }

    public void click(int slot, int button, ClickType type) { player.containerMenu.clicked(slot, button, type, player); }

    public void logout() {
        GAME_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        GAME_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @SuppressWarnings("unchecked")
    public List<MultiBufferSource.Drawn> render(BlockPos pos) {
        MultiBufferSource.DRAWN.clear();
        BlockEntity blockEntity = clientLevel.getBlockEntity(pos);
        var provider = (BlockEntityRendererProvider<BlockEntity>) EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.get(blockEntity.getType());
        BlockEntityRenderer<BlockEntity> renderer = provider.create(new BlockEntityRendererProvider.Context());
        renderer.render(blockEntity, 0, new PoseStack(), MultiBufferSource.RECORDING, 15728880, OverlayTexture.NO_OVERLAY);
        return List.copyOf(MultiBufferSource.DRAWN);
    }

    public List<MultiBufferSource.Drawn> renderWorn(LivingEntity wearer) {
        MultiBufferSource.DRAWN.clear();
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        HumanoidModel<LivingEntity> model = new HumanoidModel<>(LayerDefinition.create(mesh, 64, 64).bakeRoot());
        CuriosRendererRegistry.renderWorn(wearer, new PoseStack(), () -> model, MultiBufferSource.RECORDING, 15728880, 0, 0);
        return List.copyOf(MultiBufferSource.DRAWN);
    }

    public static void main(String[] args) {
        Set<String> leftOut = Set.of(args.length > 1 && args[0].equals("--without") ? args[1].split(",") : new String[0]);
        load(leftOut);
        String pack = args.length > 0 && !args[0].equals("--without") ? args[0] : args.length > 2 ? args[2] : null;
        Host host = new Host(pack == null ? null : Path.of(pack));
        System.out.println("Mods: " + MODS.keySet());
        BuiltInRegistries.REGISTRIES.forEach(registry -> System.out.println(registry.key().location().getPath() + ": "
                + registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList()));
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> System.out.println("Creative tab " + id + ": "
                + BuiltInRegistries.CREATIVE_MODE_TAB.get(id).getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).toList()));
        System.out.println("Payloads: " + PayloadRegistrar.PLAY_TO_CLIENT.keySet().stream().map(type -> type.id()).toList());
        System.out.println("Commands: " + host.server.getCommands().getDispatcher().getRoot().getChildren().keySet());
    }
}
