// Stand-in for the game's render pipelines; nothing is drawn, so only the name is kept.
package net.minecraft.client.renderer;

public enum RenderPipelines { GUI_TEXTURED }
