/*
 * Stand-in for fanciful's FancyMessage: a chat message in parts, each with its own colour, styles,
 * link, tooltip and suggested command. send delivers it to the player as Minecraft chat JSON.
 */
package mkremins.fanciful;

import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FancyMessage
{
	private final JsonArray parts = new JsonArray();

	public FancyMessage(String firstPartText)
	{
		then(firstPartText);
	}

	/** Starts a new part; the other calls set the part started last. */
	public FancyMessage then(String text)
	{
		JsonObject part = new JsonObject();
		part.addProperty("text", text);
		parts.add(part);
		return this;
	}

	private JsonObject last()
	{
		return parts.get(parts.size() - 1).getAsJsonObject();
	}

	public FancyMessage color(ChatColor color)
	{
		last().addProperty("color", color.name().toLowerCase(Locale.ROOT));
		return this;
	}

	public FancyMessage style(ChatColor style)
	{
		last().addProperty(style.name().toLowerCase(Locale.ROOT), true);
		return this;
	}

	public FancyMessage link(String url)
	{
		return event("clickEvent", "open_url", url);
	}

	public FancyMessage suggest(String command)
	{
		return event("clickEvent", "suggest_command", command);
	}

	public FancyMessage tooltip(String text)
	{
		return event("hoverEvent", "show_text", text);
	}

	private FancyMessage event(String kind, String action, String value)
	{
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		last().add(kind, event);
		return this;
	}

	public void send(Player player)
	{
		JsonObject message = new JsonObject();
		message.addProperty("text", "");
		message.add("extra", parts);
		player.sendMessage(message.toString());
	}
}
