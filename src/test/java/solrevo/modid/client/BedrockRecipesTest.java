/*
 * Starts the client in a child JVM on a fresh game directory, types commands into its standard
 * input and checks the text lines it prints for each frame. The tests cover the config file
 * written at start, the single scrolling recipe page shown while bedrockStyleEnabled is true, and
 * the numbered pages shown when it is false. The scrolling page is checked for its slider, wheel,
 * keys, drag, grouping by material and a scroll place kept per tab.
 */
package solrevo.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BedrockRecipesTest {
    /**
     * Thirty recipes fill six rows of five, and the grid shows four rows, from r1 at 51,51 to r20
     * at 151,126, so two rows lie below.
     */
    private static final String THIRTY = "r1 r2 r3 r4 r5 r6 r7 r8 r9 r10 r11 r12 r13 r14 r15 r16 r17 r18 r19 r20 r21 r22 r23 r24 r25 r26 r27 r28 r29 r30";

    @TempDir
    Path gameDir;

    private String[] play(String... commands) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.launch.knot.KnotClient", "--gameDir", this.gameDir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Closing the pipe ends the child's input, so its command loop finishes and the process
        // exits; left open, the read below would wait forever.
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes());
        }
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor());
        // Each accepted command prints a frame marker, so element k holds what follows command k's
        // marker: its frame's draw lines, plus any line the next command prints before its own
        // marker, such as scroll taken. A rejected command adds no element, and the -1 limit keeps
        // an empty last frame.
        return out.split("frame\n", -1);
    }

    @Test
    void startWritesTheConfigWhereThereIsNoneAndKeepsAnExistingOne() throws Exception {
        Path config = this.gameDir.resolve("config/solrevo.properties");
        this.play();
        assertTrue(Files.readString(config).contains("bedrockStyleEnabled=true"));
        // Overwritten with false, the file must come back byte for byte, so an existing config is
        // left as it is.
        Files.writeString(config, "bedrockStyleEnabled=false\n");
        this.play();
        assertEquals("bedrockStyleEnabled=false\n", Files.readString(config));
    }

    @Test
    void moreThanTwentyRecipesShowAsOneScrollingPage() throws Exception {
        String frame = this.play("recipes 1 " + THIRTY, "open")[2];
        assertTrue(frame.contains("fill 179,55 185,145 ff373737\nfill 179,56 185,71 ffc8c8c8\n"));
        assertFalse(frame.contains("sprite recipe_book/page_"));
        assertFalse(frame.contains("text "));
        assertTrue(frame.contains("item r1 51,51") && frame.contains("item r20 151,126"));
        assertFalse(frame.contains("item r21 "));
    }

    @Test
    void twentyRecipesDrawNoSliderAndTwentyOneDo() throws Exception {
        // Cutting before " r21" leaves r1 to r20, exactly one screen; cutting before " r22" leaves
        // 21 recipes, one more than fits.
        String[] frames = this.play("recipes 1 " + THIRTY.substring(0, THIRTY.indexOf(" r21")),
                "recipes 2 " + THIRTY.substring(0, THIRTY.indexOf(" r22")), "open", "tab 2");
        assertFalse(frames[3].contains("fill "));
        assertTrue(frames[4].contains("fill 179,55 185,145 ff373737"));
    }

    @Test
    void recipesOfOneMaterialStandTogetherWhereItFirstAppears() throws Exception {
        String frame = this.play("recipes 1 oak_planks birch_planks oak_stairs birch_stairs stick", "open")[2];
        // oak_stairs moves up beside oak_planks, both birch recipes follow, and stick stays last.
        assertTrue(frame.startsWith("item oak_planks 51,51\nitem oak_stairs 76,51\nitem birch_planks 101,51\nitem birch_stairs 126,51\nitem stick 151,51\n"));
    }

    @Test
    void mouseWheelMovesOneRowForEachSevenAddedUp() throws Exception {
        // A negative value moves down: -7 moves one row, 7 moves back, -3 alone does nothing, and
        // the next -4 completes the seven. The reply line of each scroll ends the frame before it.
        String[] frames = this.play("recipes 1 " + THIRTY, "open", "scroll -7", "scroll 7", "scroll -3", "scroll -4");
        assertTrue(frames[2].endsWith("scroll taken\n") && frames[3].contains("item r6 51,51"));
        assertTrue(frames[4].contains("item r1 51,51"));
        assertTrue(frames[5].contains("item r1 51,51"));
        assertTrue(frames[6].contains("item r6 51,51"));
    }

    @Test
    void pressOnTheSliderClosesTheOverlayAndDragsAndAPressBesideItDoesNot() throws Exception {
        // A right-click on r1 opens the overlay. A press at 182,60 lands on the knob and closes
        // the overlay, and a drag to 145 reaches the end, with r11 on top. A press at x 185 counts
        // as beside the slider, so the drag after it moves nothing.
        String[] frames = this.play("recipes 1 " + THIRTY, "open", "click 51 51 1", "click 182 60", "drag 182 145", "click 185 100", "drag 182 60");
        assertTrue(frames[3].contains("sprite recipe_book/overlay_recipe"));
        assertFalse(frames[5].contains("overlay"));
        assertTrue(frames[5].contains("item r11 51,51") && frames[5].contains("item r30 151,126"));
        assertTrue(frames[7].contains("item r11 51,51"));
    }

    @Test
    void downAndUpKeysMoveOneRowAndStopAtTheEnds() throws Exception {
        // 264 and 265 are the GLFW down and up key codes, and the third press in each direction is
        // held at the end.
        String[] frames = this.play("recipes 1 " + THIRTY, "open", "key 264", "key 264", "key 264", "key 265", "key 265", "key 265");
        assertTrue(frames[3].contains("item r6 51,51"));
        assertTrue(frames[5].contains("item r11 51,51"));
        assertTrue(frames[6].contains("item r6 51,51"));
        assertTrue(frames[8].contains("item r1 51,51"));
    }

    @Test
    void hiddenBookTakesNoKeys() throws Exception {
        String[] frames = this.play("recipes 1 " + THIRTY, "open", "book", "key 264", "book");
        assertEquals("", frames[4]);
        assertTrue(frames[5].contains("item r1 51,51"));
    }

    @Test
    void eachTabKeepsItsOwnScrollPlace() throws Exception {
        String[] frames = this.play("recipes 1 " + THIRTY, "recipes 2 " + THIRTY.replace('r', 's'), "open", "key 264", "tab 2", "tab 1");
        assertTrue(frames[5].contains("item s1 51,51"));
        assertTrue(frames[6].contains("item r6 51,51"));
    }

    @Test
    void offSwitchPagesAsVanilla() throws Exception {
        Files.createDirectories(this.gameDir.resolve("config"));
        Files.writeString(this.gameDir.resolve("config/solrevo.properties"), "bedrockStyleEnabled=false\n");
        // Three named recipes before the thirty make 33. Twenty fit on a page in the given order,
        // so page 2 opens at r18.
        String[] frames = this.play("recipes 1 oak_planks birch_planks oak_stairs " + THIRTY, "open", "click 133 157", "scroll -7");
        assertTrue(frames[2].startsWith("text 1/2 103,161\nitem oak_planks 51,51\nitem birch_planks 76,51\nitem oak_stairs 101,51\n"));
        assertTrue(frames[2].contains("sprite recipe_book/page_forward"));
        assertFalse(frames[2].contains("fill "));
        assertTrue(frames[3].startsWith("text 2/2 103,161\nitem r18 51,51\n") && frames[3].endsWith("scroll passed on\n"));
    }
}
