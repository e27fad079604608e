// Stand-in for the NetworkBench APM agent: marker interface of traced activities; it has no members.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
