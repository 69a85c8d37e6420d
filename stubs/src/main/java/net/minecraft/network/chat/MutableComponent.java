// Stand-in for Minecraft's MutableComponent (host engine): a component whose style can be changed.
package net.minecraft.network.chat;

import java.util.regex.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.*;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private Style style = Style.EMPTY;

	MutableComponent(ComponentContents contents) {
		this.contents = contents;
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		style = style.applyFormats(formats);
		return this;
	}

	@Override
	public ComponentContents getContents() {
		return contents;
	}

	@Override
	public String getString() {
		if (contents instanceof TranslatableContents t) {
			// %s takes the next argument, %1$s the first; a pattern with too few arguments is shown as it is.
			String pattern = Language.getInstance().getOrDefault(t.getKey());
			Object[] args = t.getArgs();
			Matcher m = Pattern.compile("%(?:(\\d+)\\$)?([s%])").matcher(pattern);
			StringBuilder out = new StringBuilder();
			int next = 0;
			while (m.find()) {
				if (m.group(2).equals("%")) {
					m.appendReplacement(out, "%");
					continue;
				}
				int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				if (i < 0 || i >= args.length) {
					return pattern;
				}
				Object arg = args[i];
				m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
			}
			return m.appendTail(out).toString();
		}
		return ((PlainTextContents) contents).text();
	}

	@Override
	public FormattedCharSequence getVisualOrderText() {
		// The whole text becomes one run in this component's style; Minecraft's version goes
		// through the language's visual ordering.
		return FormattedCharSequence.forward(getString(), style);
	}

	@Override
	public String toString() {
		return getString();
	}
}
