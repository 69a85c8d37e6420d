/*
 * Wraps one stack: a nine-slot filter container and two flags, allowList and matchNBT, set in the
 * constructor from the stack's tag under the keys "Filter", "allowlist" and "matchNBT". The
 * setters and any container edits change only this object. flush writes all three back under the
 * same keys, so the stack reflects changes only after flush is called.
 */
package com.welbero.filter;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

public final class SimpleFluidFilter {
    private final class_1799 stack;
    private final class_1277 filter = new class_1277(9);
    private boolean allowList;
    private boolean matchNBT;

    /**
     * The key strings here must match those in flush, or saved settings would not be read back.
     */
    public SimpleFluidFilter(class_1799 stack) {
        this.stack = stack;
        class_2487 tag = stack.method_7948();
        this.filter.method_7659(tag.method_10554("Filter", 10));
        this.allowList = tag.method_10577("allowlist");
        this.matchNBT = tag.method_10577("matchNBT");
    }

    public class_1277 getContainer() {
        return this.filter;
    }

    public boolean isAllowList() {
        return this.allowList;
    }

    public void setAllowList(boolean value) {
        this.allowList = value;
    }

    public boolean isMatchNBT() {
        return this.matchNBT;
    }

    public void setMatchNBT(boolean value) {
        this.matchNBT = value;
    }

    public void flush() {
        class_2487 tag = this.stack.method_7948();
        tag.method_10566("Filter", this.filter.method_7660());
        tag.method_10556("allowlist", this.allowList);
        tag.method_10556("matchNBT", this.matchNBT);
    }
}
