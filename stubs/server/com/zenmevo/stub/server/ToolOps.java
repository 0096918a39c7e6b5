/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's schedule, extra numbers, clinic times, orders, templates and prices.
 */
package com.zenmevo.stub.server;

class ToolOps {

    static void register(final YpServer s) {
    }
}
