/*
 * Holds one route segment's distance, time, level and name, plus an ordered list of road sections.
 * Each section keeps its index and length, and gets a fixed default road name when none is given.
 */
package app.navi.dispatch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RoadSegment {
    public static class RoadSection {
        public String roadName;
        public int length;
        public int index;

        public RoadSection(int index, String roadName, int length) {
            this.index = index;
            this.length = length;

            // TextUtils.isEmpty is true for both null and "", so RoadSection(0, null, 120) and
            // RoadSection(0, "", 120) both get the default name.
            if (TextUtils.isEmpty(roadName)) {
                this.roadName = "内部道路";
            } else {
                this.roadName = roadName;
            }
        }

        public String getRoadName() {
            return roadName;
        }

        public int getLength() {
            return length;
        }

        public int getIndex() {
            return index;
        }
    }

    public int distance;
    public int time;
    public int level;
    public String name;
    /**
     * Starts as an empty list rather than null, so it can be looped over before any section is
     * added. The getter returns this same list, so callers add to it directly.
     */
    public List<RoadSection> sections = new ArrayList<>();

    public List<RoadSection> getSections() { return sections; }
    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTime(int usedTime) {
        this.time = usedTime;
    }

    public void setPadding(int padding) {

    }

    public void setLevel(int level) {
        this.level = level;
    }
}
