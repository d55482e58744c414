/*
 * Keeps a focus state in k and reacts to it by walking ancestor modifier nodes one layout node at
 * a time. D re-runs L and signals y0.g_2.b only when L changed k. J either calls
 * focusOwner.l(true) or schedules ancestor invalidations through M, and L uses the properties K
 * gathers.
 */
package androidx.compose.ui.focus

import o1.f_2
import p1.d0_2
import p1.d1_2
import p1.e1_2
import p1.i_2
import p1.p0_2
import v0.g_2
import y0.e_2
import y0.n_2
import y0.o_2
import y0.p_2
import y0.w_2

class FocusTargetModifierNode : g_2.c_2(), d1_2, f_2 {
    /**
     * Starts Inactive; D, J and L branch on it, and J resets ActiveParent to Inactive.
     */
    var k: w_2 = w_2.Inactive
        @JvmName("N") set

    override fun D() {
        // Saved before L runs so that a change made by L can be detected.
        val previousState = k
        L()
        if (previousState != k) {
            y0.g_2.b(this)
        }
    }

    override fun J() {
        val state = k
        // Active and Captured go straight to the owner and skip M.
        if (state == w_2.Active || state == w_2.Captured) {
            i_2.f(this).focusOwner.l(true)
        } else if (state == w_2.ActiveParent) {
            M()
            k = w_2.Inactive
        } else if (state == w_2.Inactive) {
            M()
        }
    }

    fun K(): o_2 {
        val properties = o_2()
        val self = a
        check(self.j)
        // Walks up through the ancestor modifier nodes, layout node by layout node.
        var node: g_2.c_2? = self.d
        var layoutNode: d0_2? = i_2.e(this)
        while (layoutNode != null) {
            // The layout node's aggregate mask lets a whole level be skipped when none of its
            // nodes carries 0x400 or 0x800.
            if ((layoutNode.B.e.c and 0xc00) != 0) {
                while (node != null) {
                    val kindSet = node.b
                    if ((kindSet and 0xc00) != 0) {
                        // Collection stops at the first node with 0x400; a kind set of 0xc00
                        // returns before that node is applied, while 0x800 alone is applied below.
                        if ((kindSet and 0x400) != 0) {
                            return properties
                        }
                        // Nodes reaching here carry only 0x800 and must be p_2, or check throws.
                        check(node is p_2)
                        node.A(properties)
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.y()
            node = layoutNode?.B?.d
        }
        return properties
    }

    fun L() {
        val state = k
        if (state == w_2.Active || state == w_2.Captured) {
            lateinit var focusProperties: n_2
            // The result is assigned inside the e1_2.a block; reading it throws if the block did
            // not run.
            e1_2.a(this) { focusProperties = K() }
            if (!focusProperties.a()) {
                i_2.f(this).focusOwner.l(true)
            }
        }
    }

    fun M() {
        val self = a
        check(self.j)
        // Schedules an invalidation for every ancestor event node up to the root; 0x400 nodes are skipped.
        var node: g_2.c_2? = self.d
        var layoutNode: d0_2? = i_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.B.e.c and 0x1400) != 0) {
                while (node != null) {
                    val kindSet = node.b
                    // A kind set of 0x1000 passes and is scheduled; 0x1400 is skipped, yet the
                    // walk continues past it.
                    if ((kindSet and 0x1400) != 0 && (kindSet and 0x400) == 0) {
                        check(node is e_2)
                        i_2.f(this).focusOwner.c(node)
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.y()
            node = layoutNode?.B?.d
        }
    }

    override fun o1.i_2.k(): Any? {
        val self = this@FocusTargetModifierNode.a
        val attached = self.j
        require(attached)
        check(attached)
        // Looks for the nearest ancestor that provides this local, else uses its default.
        var node: g_2.c_2? = self.d
        var layoutNode: d0_2? = i_2.e(this@FocusTargetModifierNode)
        while (layoutNode != null) {
            if ((layoutNode.B.e.c and 0x20) != 0) {
                while (node != null) {
                    // The first matching ancestor wins, so nearer providers shadow farther ones.
                    if ((node.b and 0x20) != 0 && node is f_2) {
                        if (node.q().H(this)) {
                            return node.q().J(this)
                        }
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.y()
            node = layoutNode?.B?.d
        }
        return this.a.invoke()
    }

    override fun q(): com.google.crypto.tink.shaded.protobuf.n_2 {
        return o1.b_2.a
    }

    object FocusTargetModifierElement : p0_2<FocusTargetModifierNode>() {
        override fun a(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        /**
         * Returns the node unchanged, so an update keeps its state k.
         */
        override fun c(node: FocusTargetModifierNode): FocusTargetModifierNode {
            return node
        }

        /**
         * Identity equality with a constant hash, so every use of this element compares equal.
         */
        override fun equals(other: Any?): Boolean {
            return other === this
        }

        override fun hashCode(): Int {
            return 1739042953
        }
    }
}
