// Stand-in for the client API's event posted when a chat message arrives.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage
{
    String message;
}
