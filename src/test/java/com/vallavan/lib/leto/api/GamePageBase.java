package com.vallavan.lib.leto.api;

import org.junit.After;
import org.junit.Before;

/** The tests of a launched game's page: game 1001 launched (GamePage.launch) before each test and closed after it. */
abstract class GamePageBase {
    GamePage page;

    @Before
    public void setUp() throws Exception {
        page = GamePage.launch();
    }

    @After
    public void tearDown() {
        page.close();
    }

    /**
     * Only the errMsg of the answer is returned, since every success and failure check here is
     * judged by it.
     */
    String errMsg(String name, String params) throws Exception {
        return page.call(name, params).getString("errMsg");
    }
}
