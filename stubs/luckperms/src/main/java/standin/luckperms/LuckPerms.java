// Stand-in for LuckPerms: serves the LuckPerms API from plugins/LuckPerms/data.yml, changed by /lp.
package standin.luckperms;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import me.lucko.luckperms.api.*;
import me.lucko.luckperms.api.event.EventBus;
import me.lucko.luckperms.api.event.group.GroupCreateEvent;
import me.lucko.luckperms.api.event.group.GroupDeleteEvent;
import me.lucko.luckperms.api.event.user.track.UserDemoteEvent;
import me.lucko.luckperms.api.event.user.track.UserPromoteEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The groups, in their order in data.yml, are the track that users are moved along.
 */
public class LuckPerms extends JavaPlugin implements CommandExecutor {

    private List<String> groups;
    private Map<String, String> users;
    private final List<Object[]> subscribers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void onEnable() {
        try (InputStream in = new FileInputStream(new File(getDataFolder(), "data.yml"))) {
            Map<String, Object> data = new Yaml().load(in);
            groups = (List<String>) data.get("groups");
            users = (Map<String, String>) data.get("users");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        EventBus bus = proxy(EventBus.class, (method, args) -> {
            subscribers.add(args);
            return null;
        });
        LuckPermsApi api = proxy(LuckPermsApi.class, (method, args) -> method.equals("getEventBus") ? bus
                : method.equals("getGroups") ? groups.stream().map(this::group).collect(Collectors.toCollection(LinkedHashSet::new))
                : users.keySet().stream().map(this::user).collect(Collectors.toCollection(LinkedHashSet::new)));
        Bukkit.getServicesManager().register(LuckPermsApi.class, api, this, ServicePriority.Normal);
        getCommand("lp").setExecutor(this);
    }

    private Group group(String name) {
        return proxy(Group.class, (method, args) -> name);
    }

    private User user(String name) {
        return proxy(User.class, (method, args) -> method.equals("getName") ? name : users.get(name));
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String command = String.join(" ", args);
        if (command.matches("creategroup \\S+")) {
            groups.add(args[1]);
            fire(GroupCreateEvent.class, (method, none) -> group(args[1]));
        } else if (command.matches("deletegroup \\S+")) {
            groups.remove(args[1]);
            fire(GroupDeleteEvent.class, (method, none) -> args[1]);
        } else if (command.matches("move \\S+ \\S+")) {
            String from = users.put(args[1], args[2]);
            fire(groups.indexOf(args[2]) > groups.indexOf(from) ? UserPromoteEvent.class : UserDemoteEvent.class, (method, none) ->
                    method.equals("getUser") ? user(args[1]) : Optional.ofNullable(method.equals("getGroupTo") ? args[2] : from));
        } else {
            sender.sendMessage("Usage: /lp creategroup NAME, /lp deletegroup NAME, /lp move USER GROUP");
        }
        return true;
    }

    /**
     * Sends the event to each subscriber of its type or a supertype.
     */
    @SuppressWarnings("unchecked")
    private void fire(Class<?> type, BiFunction<String, Object[], Object> answer) {
        Object event = proxy(type, answer);
        for (Object[] subscriber : subscribers) {
            if (((Class<?>) subscriber[0]).isInstance(event)) {
                ((Consumer<Object>) subscriber[1]).accept(event);
            }
        }
    }

    /**
     * An object of the API type whose methods answer by name.
     */
    private <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(answer, args) : answer.apply(method.getName(), args)));
    }
}
