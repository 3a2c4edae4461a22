package com.ralnevex.insurance.customer;

import java.util.List;

/**
 * What a robot command asks the home screen to show (message 6027, read by UIInComingHelper):
 * the behavior (action), its parameters, and an id (-1 when none) and name.
 */
public class RobotEntity {
    public String action;
    public List<String> params;
    public long id = -1L;
    public String name;
}
