// Stand-in for Minecraft's GoalSelector: each tick stops goals that can't continue, starts those that can
// be used (by priority; the stand-in takes no flag locks) and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (WrappedGoal w : List.copyOf(goals)) {
            if (!filter.test(w.getGoal())) continue;
            if (w.running) w.getGoal().m_8041_();
            goals.remove(w);
        }
    }

    public List<WrappedGoal> getAvailableGoals() { return List.copyOf(goals); }

    public void tick() {
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.running && !w.getGoal().m_8045_()) {
                w.running = false;
                w.getGoal().m_8041_();
            } else if (!w.running && w.getGoal().m_8036_()) {
                w.running = true;
                w.getGoal().m_8056_();
            }
        }
        for (WrappedGoal w : List.copyOf(goals)) if (w.running) w.getGoal().m_8037_();
    }
}
