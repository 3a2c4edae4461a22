/*
 * Drives AgentListAdapter directly and checks that an opened-agents header and then an opened
 * agent become its data list, in the order added.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// No screen builds the agent list yet, so the adapter is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentListAdapterTest {
    @Test
    fun theOpenedAgentsHeaderAndAnOpenedAgentAreAdded() {
        // Six no-op lambdas and an empty starting list, so data holds only what the test adds.
        val adapter = AgentListAdapter({}, {}, {}, {}, {}, {}, mutableListOf())
        val header = OpenedAgentHeaderEntity(1)
        val agent = OpenedAgentEntity("王芳", "1001", "一部")
        adapter.addOpenedAgentHeader(header)
        adapter.addOpenedAgent(agent)
        assertEquals(listOf<ItemTyped>(header, agent), adapter.data)
    }
}
