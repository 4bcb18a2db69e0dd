// Stand-in for the client's config interfaces' base type.
package net.runelite.client.config;

public interface Config
{
}
