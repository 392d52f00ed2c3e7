/*
 * Builds a settings screen for the boss-spawn options and writes edits back into Config.COMMON.
 * Initialization lays the controls out top to bottom from y 40 and stores each label's y in
 * fields, which the render method reads to draw the labels beside their boxes. The two toggles
 * change their config values the moment they cycle. The three text boxes are read only when the
 * save button runs saveAndClose, which checks ranges, falls back to defaults, saves the spec and
 * returns to the parent screen.
 */
package cyreto;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.apache.commons.lang3.math.NumberUtils;

public class BossConfigScreen extends Screen {
    /**
     * Screen that opened this one, shown again after a successful save.
     */
    private final Screen parent;
    private EditBox entitiesField;
    private EditBox intervalField;
    private EditBox bossCountField;
    private CycleButton<Boolean> enabledButton;
    private CycleButton<Boolean> glowingEffectButton;

    // 用于渲染文本位置的成员变量
    private int yPosIntervalLabel;
    private int yPosIntervalField;
    private int yPosEntitiesLabel;
    private int yPosEntitiesField;
    private int yPosBossCountLabel;
    private int yPosBossCountField;
    private int yPosGlowingEffectButton;
    private int yPosSaveButton;

    /**
     * Stores the screen to return to; the title key becomes the heading drawn centered at y 15 by
     * the render method.
     */
    public BossConfigScreen(Screen parent) {
        super(Component.m_237115_("config.custom_100day_boss.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        // Each row advances 25, a 20-tall widget plus a 5 gap; a text-box row first puts its label
        // 5 above the current y and pushes the box 5 lower. Starting at 40 this gives: toggle 40,
        // interval label 60 and box 70, count label 90 and box 100, glow toggle 125, entities
        // label 145 and box 155, leaving y at 220 after the 60-tall entities box.
        int yPos = 40; // 起始Y位置
        int elementWidth = 250;

        // 启用功能按钮
        this.enabledButton = this.m_142416_(CycleButton.m_168916_(Config.COMMON.enabled.get())
                .m_168936_(centerX - elementWidth/2, yPos, elementWidth, 20,
                        Component.m_237115_("config.custom_100day_boss.enabled"),
                        (button, value) -> Config.COMMON.enabled.set(value)
                )
        );
        yPos += 25;

        // 生成间隔天数
        this.yPosIntervalLabel = yPos - 5;
        yPos += 5;
        this.intervalField = new EditBox(
                this.f_96547_,
                centerX - elementWidth/2,
                yPos,
                elementWidth,
                20,
                Component.m_237119_()
        );
        // Prefills with the stored value, so reopening the screen shows the last saved interval.
        this.intervalField.m_94144_(String.valueOf(Config.COMMON.daysInterval.get()));
        this.m_142416_(this.intervalField);
        this.yPosIntervalField = yPos;
        yPos += 25;

        // Boss生成数量
        this.yPosBossCountLabel = yPos - 5;
        yPos += 5;
        this.bossCountField = new EditBox(
                this.f_96547_,
                centerX - elementWidth/2,
                yPos,
                elementWidth,
                20,
                Component.m_237119_()
        );
        this.bossCountField.m_94144_(String.valueOf(Config.COMMON.bossCount.get()));
        this.m_142416_(this.bossCountField);
        this.yPosBossCountField = yPos;
        yPos += 25;

        // 发光效果开关
        this.glowingEffectButton = this.m_142416_(CycleButton.m_168916_(Config.COMMON.glowingEffect.get())
                .m_168936_(centerX - elementWidth/2, yPos, elementWidth, 20,
                        Component.m_237115_("config.custom_100day_boss.glowing_effect"),
                        (button, value) -> Config.COMMON.glowingEffect.set(value)
                )
        );
        this.yPosGlowingEffectButton = yPos;
        yPos += 25;

        // 实体条目
        this.yPosEntitiesLabel = yPos - 5;
        yPos += 5;
        this.entitiesField = new EditBox(
                this.f_96547_,
                centerX - elementWidth/2,
                yPos,
                elementWidth,
                60,
                Component.m_237119_()
        );
        this.entitiesField.m_94199_(500);
        // The list is joined with comma-space, and saveAndClose splits on commas with any
        // surrounding whitespace, so unchanged text reads back into the same entries.
        this.entitiesField.m_94144_(String.join(", ", Config.COMMON.bossEntities.get()));
        this.m_142416_(this.entitiesField);
        this.yPosEntitiesField = yPos;
        yPos += 65;

        // 确保保存按钮在视野内
        int saveButtonY = Math.min(yPos, this.f_96544_ - 30);
        if (saveButtonY > this.f_96544_ - 50) {
            saveButtonY = this.f_96544_ - 30;
        }

        // 保存按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.save"), button -> {
            // The button is 150 wide starting at centerX - 75, so it sits centered under the
            // 250-wide column.
            saveAndClose();
        }).m_252987_(centerX - 75, saveButtonY, 150, 20).m_253136_());
    }

    private void saveAndClose() {
        // An empty or non-numeric field, or a number beyond int range such as "99999999999",
        // reads as 0 and so falls back to that field's default below, keeping the other edits.
        try {
            // 保存间隔天数
            int interval = NumberUtils.toInt(intervalField.m_94155_(), 0);
            // Bounds come from CommonConfig (5 to 100). For example, "3" fails the check and
            // stores the default 10, but unlike the count below, the box text is left as typed.
            if (interval >= Config.COMMON.minInterval &&
                    interval <= Config.COMMON.maxInterval) {
                Config.COMMON.daysInterval.set(interval);
            } else {
                Config.COMMON.daysInterval.set(10);
            }

            // 保存Boss数量
            int bossCount = NumberUtils.toInt(bossCountField.m_94155_(), 0);
            // Range is 1 to 10. For example, "12" stores 1 and also rewrites the box to "1".
            if (bossCount >= Config.COMMON.minBossCount &&
                    bossCount <= Config.COMMON.maxBossCount) {
                Config.COMMON.bossCount.set(bossCount);
            } else {
                Config.COMMON.bossCount.set(1);
                bossCountField.m_94144_("1");
            }

            // 处理实体列表
            String entitiesText = entitiesField.m_94155_().trim();
            // A blank box leaves the stored list unchanged rather than clearing it.
            if (!entitiesText.isEmpty()) {
                // "minecraft:zombie , minecraft:husk," becomes [minecraft:zombie, minecraft:husk],
                // because whitespace around commas is absorbed and split drops trailing empty
                // pieces. A leading comma still yields an empty first entry, and the names are not
                // checked here.
                List<String> entities = Arrays.asList(entitiesText.split("\\s*,\\s*"));
                Config.COMMON.bossEntities.set(entities);
            }

            // 强制保存配置
            Config.SPEC.save();
            // Only this path returns to the parent; the catch branch saves defaults but stays on
            // this screen.
            this.f_96541_.m_91152_(parent);
        } catch (NumberFormatException e) {
            // 输入无效时恢复默认值
            Config.COMMON.daysInterval.set(10);
            Config.COMMON.bossCount.set(1);
            Config.SPEC.save();
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Background first, then the widgets through super, so the labels and tooltips drawn after
        // them paint on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // Uses the same center and 250 width as initialization, so each label starts at centerX -
        // 125, the left edge of its box.
        int centerX = this.f_96543_ / 2;
        int yPos = 15;
        int elementWidth = 250;

        // 绘制标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, yPos, 0xFFFFFF);

        // 绘制标签
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("config.custom_100day_boss.interval"),
                centerX - elementWidth/2, this.yPosIntervalLabel, 0xFFFFFF, false
        );
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("config.custom_100day_boss.count"),
                centerX - elementWidth/2, this.yPosBossCountLabel, 0xFFFFFF, false
        );
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237115_("config.custom_100day_boss.entities"),
                centerX - elementWidth/2, this.yPosEntitiesLabel, 0xFFFFFF, false
        );

        // 绘制提示信息
        if (this.intervalField.m_5953_(mouseX, mouseY)) {
            // Tooltip arguments are the minimum, the maximum and 10, the same fallback
            // saveAndClose applies to an out-of-range interval.
            guiGraphics.m_280557_(
                    this.f_96547_,
                    Component.m_237110_("config.custom_100day_boss.interval.tooltip",
                            Config.COMMON.minInterval,
                            Config.COMMON.maxInterval,
                            10),
                    mouseX, mouseY
            );
        }

        if (this.bossCountField.m_5953_(mouseX, mouseY)) {
            // Arguments are 1 to 10 and the default 1, matching the fallback in saveAndClose.
            guiGraphics.m_280557_(
                    this.f_96547_,
                    Component.m_237110_("config.custom_100day_boss.count.tooltip",
                            Config.COMMON.minBossCount,
                            Config.COMMON.maxBossCount,
                            1),
                    mouseX, mouseY
            );
        }

        if (this.entitiesField.m_5953_(mouseX, mouseY)) {
            guiGraphics.m_280557_(
                    this.f_96547_,
                    Component.m_237115_("config.custom_100day_boss.entities.tooltip"),
                    mouseX, mouseY
            );
        }

        // 提示保存按钮
        if (this.f_169369_.stream()
                .filter(widget -> widget instanceof Button)
                .map(widget -> (Button)widget)
                .findFirst()
                .filter(button -> button.m_5953_(mouseX, mouseY))
                .isPresent()) {
            // Only the first Button found in f_169369_ is tested, so this tooltip follows that one
            // button.
            guiGraphics.m_280557_(
                    this.f_96547_,
                    Component.m_237115_("config.custom_100day_boss.save.tooltip"),
                    mouseX, mouseY
            );
        }
    }
}
