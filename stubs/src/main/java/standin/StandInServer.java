// Stand-in for a Paper server (see README): loads one plug-in jar, ticks, and takes console lines.
// It is no Minecraft: each effect a player would see or hear is printed as one line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import io.papermc.paper.event.block.BlockPreDispenseEvent;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File root;
    private final PrintStream out;
    final StandInWorld world = new StandInWorld(this);
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[message] console: " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private long currentTick;
    private File pluginFile;
    private URLClassLoader loader;
    private JavaPlugin plugin;

    /** The plug-ins' data folders go under root/plugins. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("server"), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        }
        server.disable();
    }

    void print(String line) {
        out.println(line);
    }

    /** Reads plugin.yml, loads the main class in a class loader of its own and enables it. */
    public void load(File file) throws Exception {
        pluginFile = file;
        loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The plug-in's own classes come from its file first, so each load gets them anew.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        // Only each command's usage is read here; Paper also takes the description, aliases,
        // permission and permission message.
        declared.forEach((command, options) -> commands.put((String) command,
                new PluginCommand(options == null ? null : (String) ((Map<?, ?>) options).get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(root, "plugins/" + name));
        print("[server] enabling " + name + " " + description.get("version"));
        plugin.onEnable();
    }

    /** As Paper disables a plug-in: onDisable, then its tasks, listeners and commands end. */
    public void disable() throws Exception {
        if (plugin == null) return;
        plugin.onDisable();
        tasks.forEach(Task::cancel);
        tasks.clear();
        handlers.clear();
        commands.clear();
        plugin = null;
        loader.close();
        print("[server] disabled");
    }

    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +");
        String rest = words.length > 2 ? line.stripLeading().split(" +", 3)[2] : "";
        StandInPlayer player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "quit" -> players.remove(words[1]).remove();
            case "perm" -> player.permissions.add(words[2]);
            case "cmd" -> dispatch(words[1].equals("console") ? console : player, rest.startsWith("/") ? rest.substring(1) : rest);
            case "tab" -> {
                String[] typed = rest.split(" ", -1);
                PluginCommand command = commands.get(typed[0]);
                print("[tab] " + (command == null ? null : command.tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length))));
            }
            case "craft" -> craft(player, words[2]);
            case "inv" -> player.inventory.print();
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) tick();
            }
            case "reload" -> {
                disable();
                load(pluginFile);
            }
            case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6])));
            case "use" -> callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.inventory.getItemInMainHand(), null, BlockFace.SELF));
            case "dispense" -> dispense(player, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]),
                    BlockFace.valueOf(words[5].toUpperCase()));
            case "setblock" -> world.setBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                    Material.valueOf(words[4].toUpperCase()), BlockFace.NORTH);
            case "entities" -> world.entities.forEach(entity -> print("[entity] " + entity.describe()));
            default -> print("[server] unknown console line: " + line);
        }
    }

    private void join(String name) {
        StandInPlayer player = new StandInPlayer(world, name);
        players.put(name, player);
        world.entities.add(player);
        print("[join] " + player + " at " + player.getLocation());
    }

    /** A command line without its slash, as a player or the console sends it. */
    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Fires CraftItemEvent; the result goes into the inventory unless it was cancelled. */
    private void craft(StandInPlayer player, String key) {
        Recipe recipe = recipes.get(new NamespacedKey(key.substring(0, key.indexOf(':')), key.substring(key.indexOf(':') + 1)));
        CraftItemEvent event = new CraftItemEvent(recipe, player);
        callEvent(event);
        if (event.isCancelled()) {
            print("[craft] " + player + " " + key + " cancelled");
            return;
        }
        // Crafts without matching or using up any ingredients here, and the result goes straight
        // into the inventory; on Paper the player takes it from the result slot.
        player.inventory.addItem(recipe.getResult());
        print("[craft] " + player + " crafted " + recipe.getResult());
    }

    /** A dispenser facing face at x y z fires the player's held stack; unless cancelled, one item drops in front. */
    private void dispense(StandInPlayer player, int x, int y, int z, BlockFace face) {
        world.setBlock(x, y, z, Material.DISPENSER, face);
        ItemStack item = player.inventory.getItemInMainHand();
        if (item == null) {
            print("[server] the dispenser is empty");
            return;
        }
        BlockPreDispenseEvent event = new BlockPreDispenseEvent(world.getBlockAt(x, y, z), item, 0);
        callEvent(event);
        if (event.isCancelled()) return;
        ItemStack one = item.clone();
        one.setAmount(1);
        world.spawn(new Location(world, x + 0.5, y + 0.5, z + 0.5).add(face.getDirection().multiply(0.7)), Item.class).setItemStack(one);
        item.setAmount(item.getAmount() - 1);
    }

    /** The scheduled tasks that are due run, then the world moves its projectiles. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.next > currentTick) continue;
            task.runnable.run();
            if (task.period > 0) task.next = currentTick + task.period;
            else task.cancel();
        }
        tasks.removeIf(task -> task.cancelled);
        world.tick();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Returns the live values of the player map here; Paper's collection of online players is
        // unmodifiable.
        return players.values();
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        // Takes only shaped recipes here, any other kind failing the cast; Paper adds every kind
        // of recipe.
        ShapedRecipe shaped = (ShapedRecipe) recipe;
        if (recipes.putIfAbsent(shaped.getKey(), recipe) != null) return false;
        print("[recipe] " + shaped.getKey() + " shape " + Arrays.toString(Arrays.stream(shaped.getShape()).map(row -> "'" + row + "'").toArray())
                + " ingredients " + shaped.getIngredientMap() + " result " + shaped.getResult());
        return true;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Entity getEntity(UUID uuid) {
        return world.entities.stream().filter(entity -> entity.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ItemFactory getItemFactory() {
        // Gives a new meta for every material here, AIR included; Paper's factory gives null for
        // AIR.
        return material -> new StandInItemMeta();
    }

    @Override
    public BlockData createBlockData(Material material) {
        return new StandInWorld.Data(material, BlockFace.NORTH);
    }

    /** Finds the listener's @EventHandler methods, static ones too. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Handlers are kept in registration order here; Paper sorts them by EventHandler priority
        // and skips cancelled events for handlers marked ignoreCancelled.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Object[]{listener, method});
        }
    }

    /** Hands the event to each handler whose parameter fits it; a cancelled event still reaches later ones. */
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.setAccessible(true);
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : handler[0], event);
            } catch (InvocationTargetException e) {
                print("[SEVERE] Could not pass event " + event.getClass().getSimpleName() + " to the plug-in");
                e.getCause().printStackTrace(out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    /** A delay under one tick runs on the next tick. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A period of zero or less runs the task once here; Paper repeats a zero period each tick
        // and runs a negative one once.
        Task scheduled = new Task(task, period, currentTick + Math.max(1, delay));
        tasks.add(scheduled);
        return scheduled;
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Runnable runnable, long period, long next) {
            this.runnable = runnable;
            this.period = period;
            this.next = next;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
